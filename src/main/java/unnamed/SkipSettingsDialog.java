package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.SkipDurationListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class SkipSettingsDialog extends AbstractCustomDialog {
    public SkipSettingsDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setListener(SkipDurationListener arg0) {}

    public void setSkipDuration(int arg0, int arg1) {}

}
