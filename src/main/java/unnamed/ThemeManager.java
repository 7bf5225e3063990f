package unnamed;

/**
 * The app's theme mode (day, or THEME_NIGHT), kept in the general store.
 */
public class ThemeManager {
    public static final int THEME_DAY = 0;
    public static final int THEME_NIGHT = 3;
    public static final String KEY_THEME_MODE = "KEY_THEME_MODE";

    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public int getThemeMode() {
        return SharedPrefs.getDefault().getInt(KEY_THEME_MODE, THEME_DAY);
    }

    public void setThemeMode(int mode) {
        SharedPrefs.getDefault().putInt(KEY_THEME_MODE, mode);
    }
}
