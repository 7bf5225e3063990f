package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.TimeGiftDialogCallback;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class FreeTimeDialog extends AbstractCustomDialog {
    public FreeTimeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setData(int arg0, int arg1, TimeGiftDialogCallback arg2) {}

}
