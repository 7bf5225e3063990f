package unnamed;

/**
 * Something the page layout carries along while it lays out pages (added with PageLayout.addPlugin).
 */
public interface Plugin {
}
