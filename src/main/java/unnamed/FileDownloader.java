/*
 * Runs downloads in order on one background thread and reports events on the main thread to the
 * listeners registered for that address. The running map and the listener map are shared between
 * both threads and guarded by this object's lock. An entry in running marks an address from the
 * moment download is called until its work ends.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files (by address, into a folder under a name) one after another off the main thread, and tells the
 * listeners of each address on the main thread: start, progress, end or error. Status: 0 none, 1 running,
 * 2 done (the file is there).
 */
public class FileDownloader {
    /**
     * With a single thread, a second download waits until the first one finishes.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, List<DownloadCallback>> listeners = new HashMap<>();
    private final Map<String, Integer> running = new HashMap<>();

    public synchronized void addListener(String url, DownloadCallback listener) {
        List<DownloadCallback> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    public synchronized void removeListener(DownloadCallback listener) {
        for (List<DownloadCallback> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public synchronized int getStatus(String url, String path) {
        // Running is checked first, because a partly written file already exists while its
        // download is in progress.
        if (running.containsKey(url)) {
            return 1;
        }
        return new File(path).exists() ? 2 : 0;
    }

    private synchronized List<DownloadCallback> listenersOf(String url) {
        List<DownloadCallback> list = listeners.get(url);
        // The list is copied, so callbacks that add or remove listeners do not disturb the loop.
        // An address with no listeners gives an empty list.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * Event codes are 0 start, 1 progress, 2 end and any other value error. Listeners are looked
     * up when the post runs rather than when it is queued.
     */
    private void tell(String url, DownloadEntity entity, int event) {
        main.post(() -> {
            for (DownloadCallback callback : listenersOf(url)) {
                if (event == 0) {
                    callback.taskStart(entity);
                } else if (event == 1) {
                    callback.progress(entity);
                } else if (event == 2) {
                    callback.taskEnd(entity);
                } else {
                    callback.taskError(entity);
                }
            }
        });
    }

    public void download(final String url, final String fileName, final String dir) {
        final DownloadEntity entity = new DownloadEntity(url, new File(dir, fileName).getPath());
        synchronized (this) {
            // The address is marked before the work is queued, so getStatus gives 1 even while the
            // download is still waiting behind another one.
            running.put(url, 1);
        }
        executor.execute(() -> {
            tell(url, entity, 0);
            File target = new File(dir, fileName);
            boolean writing = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != 200) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                target.getParentFile().mkdirs();
                // Set only once the file is about to be opened. A failure before this point, such
                // as a non-200 answer, leaves any existing file in place.
                writing = true;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Each chunk posts one progress event with the shared entity, so a
                        // callback sees the values as they are when it runs. An unknown length
                        // (-1) reports the bytes so far as the total, for example 16384 of 16384.
                        entity.setProgress(done, total > 0 ? total : done);
                        tell(url, entity, 1);
                    }
                }
                tell(url, entity, 2);
            } catch (Exception e) {
                if (writing) {
                    // Removes the partly written file, so getStatus does not later report 2 for
                    // it.
                    target.delete();
                }
                // A null exception message becomes the text "null".
                entity.setErrorMessage(String.valueOf(e.getMessage()));
                tell(url, entity, 3);
            } finally {
                // Inside the lambda, this is the downloader itself, so this takes the same lock as
                // the synchronized methods. The entry is removed whether the download succeeds or
                // fails.
                synchronized (this) {
                    running.remove(url);
                }
            }
        });
    }
}
