package unnamed;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractCustomDialog;

/** The player's add-to-shelf prompt; the page shows it from its shelf button and closes it with the page. */
public class BookshelfHelper extends AbstractCustomDialog {
    public BookshelfHelper(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }
}
