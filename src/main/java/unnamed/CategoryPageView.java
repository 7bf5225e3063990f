package unnamed;

/**
 * A category page: its title (for the title bar and statistics).
 */
public interface CategoryPageView {
    String getPageTitle();
}
