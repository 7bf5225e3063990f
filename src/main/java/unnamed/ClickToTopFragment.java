package unnamed;

/**
 * A home tab page that scrolls back to its top when its tab is tapped again.
 */
public interface ClickToTopFragment {
    void clickToTop();
}
