/*
 * Keeps one engine options holder for the process. Every caller of getInstance().getOptions() gets
 * the same PageTurningOptions object, so a change made through one caller is seen by all.
 */
package unnamed;

import org.geometerplus.fbreader.fbreader.options.PageTurningOptions;

/**
 * The reader's settings: the engine's options.
 */
public class ReaderSettings {
    private static final ReaderSettings INSTANCE = new ReaderSettings();
    private final Options options = new Options();

    public static ReaderSettings getInstance() {
        return INSTANCE;
    }

    public Options getOptions() {
        return options;
    }

    public static class Options {
        private final PageTurningOptions pageTurningOptions = new PageTurningOptions();

        public PageTurningOptions getPageTurningOptions() {
            return pageTurningOptions;
        }
    }
}
