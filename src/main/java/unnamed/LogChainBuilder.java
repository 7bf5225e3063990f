/*
 * Builds a log line step by step. Each static entry point starts a fresh Chain. Module, category,
 * subTag, type and event calls append slash-separated path parts. A final log or error call writes
 * "[path] message" to LogCat under the chain's tag, but only while the shared enabled flag is set.
 */
package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

/**
 * Starts a chained log line (module, tag, category ..., then the message at a level); the line goes to LogCat as
 * "[module/category] message" under the tag.
 */
public class LogChainBuilder {
    /**
     * Shared by every chain and read when each line is written, so it also covers chains built
     * earlier.
     */
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void flush() {
    }

    /** Reports a failure of the log chain itself. */
    public static void report(String message, int code) {
        LogCat.e("LogChain", code + " " + message);
    }

    public static Chain create(String tag) {
        return new Chain().tag(tag);
    }

    public static Chain tag(String tag) {
        return new Chain().tag(tag);
    }

    public static Chain module(String module) {
        return new Chain().module(module);
    }

    public static Chain forModule(String module) {
        return new Chain().module(module);
    }

    public static class Chain {
        /**
         * Kept when no tag call is made, e.g. on chains started by module or forModule.
         */
        private String tag = "LogChain";
        private final StringBuilder path = new StringBuilder();

        public Chain tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Chain module(String module) {
            return part(module);
        }

        public Chain category(String category) {
            return part(category);
        }

        public Chain subTag(String subTag) {
            return part(subTag);
        }

        public Chain type(String type) {
            return part(type);
        }

        public Chain event(String event) {
            return part(event);
        }

        /** Written at once all the same: logcat is cheap. */
        public Chain async() {
            return this;
        }

        private Chain part(String name) {
            // No slash before the first part: module("a").category("b") gives "a/b", and a chain
            // with no parts prints "[] message".
            path.append(path.length() == 0 ? "" : "/").append(name);
            return this;
        }

        private String line(Object message) {
            return "[" + path + "] " + message;
        }

        public void log(Object message) {
            if (enabled) LogCat.d(tag, line(message));
        }

        /**
         * The message, debug and info calls all write at debug level; only e and error use the
         * error level.
         */
        public void message(Object message) {
            log(message);
        }

        public void debug(Object message) {
            log(message);
        }

        public void info(Object message) {
            log(message);
        }

        public void e(Object message) {
            if (enabled) LogCat.e(tag, line(message));
        }

        public void error(Object message) {
            e(message);
        }
    }
}
