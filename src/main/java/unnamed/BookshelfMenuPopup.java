/*
 * Inflates the menu layout into a wrap-content, focusable PopupWindow and routes each of its four
 * items to the matching BookshelfMenuClickListener method. The constructor sets the display-mode
 * label from getDisplayModeText, so a subclass changes that label by overriding the method; showAt
 * drops the window under an anchor.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlebex.qmreader.R;

/**
 * The bookshelf's "more" menu, dropped under the title bar's more button: manage, display mode, import a local
 * book, update reminders. This list form offers the grid display; BookshelfGridMenuPopup the list display.
 */
public class BookshelfMenuPopup extends PopupWindow {
    public final Activity activity;
    /**
     * Null until setOnBookshelfMenuClickListener is called; every item checks it when tapped.
     */
    private BookshelfMenuClickListener listener;

    public BookshelfMenuPopup(Activity activity) {
        // The null root leaves the size to the two WRAP_CONTENT arguments, and the final true
        // makes the window focusable.
        super(LayoutInflater.from(activity).inflate(R.layout.bookshelf_menu_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        ((TextView) view.findViewById(R.id.bookshelf_menu_display_mode)).setText(getDisplayModeText());
        view.findViewById(R.id.bookshelf_menu_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after construction still gets the
                // tap; with none set, the tap does nothing.
                if (listener != null) {
                    listener.onManageClick();
                }
            }
        });
        view.findViewById(R.id.bookshelf_menu_display_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDisplayModeClick();
                }
            }
        });
        view.findViewById(R.id.bookshelf_menu_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImportClick();
                }
            }
        });
        view.findViewById(R.id.bookshelf_menu_update_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpdateReminderClick();
                }
            }
        });
    }

    /** The display-mode item's text: the mode it switches to. */
    public int getDisplayModeText() {
        // This is the list form's label; BookshelfGridMenuPopup returns the list-mode text
        // instead.
        return R.string.bookshelf_menu_grid_mode;
    }

    public void setOnBookshelfMenuClickListener(BookshelfMenuClickListener listener) {
        this.listener = listener;
    }

    public void showAt(View anchor) {
        // Places the window below the anchor, aligned to its left edge.
        showAsDropDown(anchor);
    }
}
