package unnamed;

import android.util.Log;

/** The reader's module log: a line built from its tag, category or event and message, written to the log. */
public class ReaderLogger {
    private final String module;
    private String tag = "";
    private String category = "";

    private ReaderLogger(String module) {
        this.module = module;
    }

    public static ReaderLogger module(String module) {
        return new ReaderLogger(module);
    }

    public static ReaderLogger getLogger(String module) {
        return new ReaderLogger(module);
    }

    public ReaderLogger tag(String tag) {
        this.tag = tag;
        return this;
    }

    public ReaderLogger category(String category) {
        this.category = category;
        return this;
    }

    public ReaderLogger event(String event) {
        return category(event);
    }

    public void message(String message) {
        Log.i(module + "/" + tag, category + ": " + message);
    }

    public void info(String message) {
        message(message);
    }
}
