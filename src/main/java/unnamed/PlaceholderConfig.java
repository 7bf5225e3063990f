package unnamed;

/**
 * What the app's images show while they load and when they fail: the placeholder and logo drawables, and the
 * background and error colours.
 */
public interface PlaceholderConfig {
    int getPlaceholderResId();

    int getLogoResId();

    boolean shouldShowLogo();

    int getBackgroundColor();

    int getErrorColor();
}
