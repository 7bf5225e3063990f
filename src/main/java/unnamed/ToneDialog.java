/*
 * Hands the dialog base a bare, childless View, so this dialog shows no content or controls of its
 * own.
 */
package unnamed;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class ToneDialog extends AbstractCustomDialog {
    public ToneDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

}
