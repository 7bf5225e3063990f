package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.VoiceLoadingCallback;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class VoiceLoadingDialog extends AbstractCustomDialog {
    public VoiceLoadingDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void showFailed() {}

    public void setData(String arg0) {}

    public void setCallback(VoiceLoadingCallback arg0) {}

}
