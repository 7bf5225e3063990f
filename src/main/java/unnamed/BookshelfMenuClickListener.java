package unnamed;

/**
 * The actions of the bookshelf's "more" menu.
 */
public interface BookshelfMenuClickListener {
    void onManageClick();

    void onDisplayModeClick();

    void onImportClick();

    void onUpdateReminderClick();
}
