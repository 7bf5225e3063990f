package com.torlebex.qmreader;

/**
 * The reader's current settings.
 */
public class ReaderConfig {
    public static class ThemeConfig {
        /** The reader's theme (background) index; ReaderDefaults.Bg.DEFAULT_INDEX until the theme is set up. */
        public static int themeIndex = ReaderDefaults.Bg.DEFAULT_INDEX;
    }
}
