package unnamed;

/**
 * The app's day or night skin.
 */
public class ThemeUtils {

    public static boolean isNightMode() {
        return AccountManager2.getInstance().isNightMode();
    }
}
