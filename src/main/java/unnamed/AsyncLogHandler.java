/*
 * Turns log calls into messages on an Android Handler, so the writing happens on that handler's
 * Looper thread rather than on the caller's. log puts the priority into the message's what field
 * and the text into obj, and ignores the tag. CsvLogWriter is a Handler that reads obj back as a
 * String and appends it to a numbered CSV file under its directory. It moves on to the next number
 * once the current file reaches the byte limit.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;

public class AsyncLogHandler implements Logger3 {

    @NonNull
    public final Handler handler;

    public AsyncLogHandler(@NonNull Handler handler) {
        this.handler = Objects.requireNonNull(handler);
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        Objects.requireNonNull(message);
        // obtainMessage takes a Message from Android's pool. The call returns at once, and the
        // write happens later in queue order.
        handler.sendMessage(handler.obtainMessage(priority, message));
    }

    public static class CsvLogWriter extends Handler {

        @NonNull
        public final String directory;
        public final int maxBytes;

        public CsvLogWriter(@NonNull Looper looper, @NonNull String directory, int rotationThreshold) {
            super(Objects.requireNonNull(looper));
            this.directory = Objects.requireNonNull(directory);
            this.maxBytes = rotationThreshold;
        }

        // Picks the last existing log file, or the next numbered one once it has reached maxBytes
        public final File resolveLogFile(@NonNull String dirPath, @NonNull String baseName) {
            Objects.requireNonNull(dirPath);
            Objects.requireNonNull(baseName);
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Example with maxBytes 500: if logs_0.csv and logs_1.csv exist and logs_1.csv is 600
            // bytes, the loop stops at counter 2 with candidate logs_1.csv, and logs_2.csv is
            // returned. At 400 bytes, logs_1.csv is reused. With no files at all, logs_0.csv is
            // returned.
            int counter = 0;
            File latest = new File(dir, String.format("%s_%s.csv", baseName, counter));
            File candidate = null;
            while (latest.exists()) {
                counter++;
                candidate = latest;
                latest = new File(dir, String.format("%s_%s.csv", baseName, counter));
            }
            if (candidate != null) {
                if (candidate.length() >= maxBytes) {
                    return latest;
                }
                latest = candidate;
            }
            return latest;
        }

        public final void writeLine(@NonNull FileWriter writer, @NonNull String line) throws IOException {
            Objects.requireNonNull(writer);
            Objects.requireNonNull(line);
            // The text is appended unchanged, so any line break must already be part of line.
            writer.append(line);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            String line = (String) msg.obj;
            // The file is resolved again for each message, so the switch to a new file takes
            // effect on the first write after the size limit is reached.
            File file = resolveLogFile(directory, "logs");
            FileWriter writer = null;
            try {
                writer = new FileWriter(file, true);
                writeLine(writer, line);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                if (writer != null) {
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException e2) {
                        // ignore
                    }
                }
            }
        }
    }
}
