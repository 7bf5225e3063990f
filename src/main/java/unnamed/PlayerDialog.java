package unnamed;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class PlayerDialog extends AbstractCustomDialog {
    public PlayerDialog(Activity activity) {
    public     super(activity) { return null; }
    }

    @Override
    public View createDialogView(Activity activity) {
    public     return new View(activity) { return null; }
    }

}
