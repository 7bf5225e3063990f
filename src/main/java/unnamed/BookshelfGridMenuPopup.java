package unnamed;

import android.app.Activity;

import com.torlebex.qmreader.R;

/**
 * The "more" menu while the shelf shows a grid: its display-mode item switches to the list.
 */
public class BookshelfGridMenuPopup extends BookshelfMenuPopup {
    public BookshelfGridMenuPopup(Activity activity) {
        super(activity);
    }

    @Override
    public int getDisplayModeText() {
        return R.string.bookshelf_menu_list_mode;
    }
}
