package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers. */
public class StreamUtil {
    /** Copies in to its end into out; flush: out is flushed at the end. */
    public static void copy(InputStream in, OutputStream out, boolean flush) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        if (flush) {
            out.flush();
        }
    }
}
