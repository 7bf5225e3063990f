package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.ConfirmDialogCallback;

import unnamed.VoicePlayer;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class ConfirmDialog extends AbstractCustomDialog {
    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setData(VoicePlayer arg0, int arg1, Integer arg2, ConfirmDialogCallback arg3) {}

}
