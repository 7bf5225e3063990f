package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.PlayTypeListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class PlayTypeDialog extends AbstractCustomDialog {
    public PlayTypeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setData(boolean arg0, String arg1, Object arg2) {}

    public void setListener(PlayTypeListener arg0) {}

}
