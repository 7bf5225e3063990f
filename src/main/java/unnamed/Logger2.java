package unnamed;

import android.util.Log;

/** The app's short log under a tag. */
public class Logger2 {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
