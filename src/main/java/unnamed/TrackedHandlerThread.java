package unnamed;

import android.os.HandlerThread;

/**
 * A HandlerThread made with the tag of the class that starts it (the second argument); the thread
 * keeps the given name.
 */
public class TrackedHandlerThread extends HandlerThread {

    public TrackedHandlerThread(String name, String tag) {
        super(name);
    }
}
