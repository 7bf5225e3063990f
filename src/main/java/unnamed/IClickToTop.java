package unnamed;

/**
 * A tab page that scrolls its list back to the top when its tab is tapped again.
 */
public interface IClickToTop {
    void clickToTop();
}
