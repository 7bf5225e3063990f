package unnamed;

import java.util.List;

/**
 * The bookshelf tab as its pages see it: a page switches the title bar (1 edit mode, 2 normal), turns the tabs
 * off while it edits, and asks for the permission explanation dialog.
 */
public interface IShelfTabHost {
    void switchTitleBarMode(int status);

    void setTabsEnabled(boolean enable);

    void requestPermissionDialog(List<String> permissions);
}
