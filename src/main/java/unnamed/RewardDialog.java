package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.RewardDialogListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class RewardDialog extends AbstractCustomDialog {
    public RewardDialog(Activity activity) {
    public     super(activity) { return null; }
    }

    @Override
    public View createDialogView(Activity activity) {
    public     return new View(activity) { return null; }
    }

    public void setData(RewardDialogListener arg0, int arg1, int arg2, String arg3) {}

}
