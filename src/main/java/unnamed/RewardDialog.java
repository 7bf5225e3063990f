package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.RewardDialogListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class RewardDialog extends AbstractCustomDialog {
    public RewardDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setData(RewardDialogListener arg0, int arg1, int arg2, String arg3) {}

}
