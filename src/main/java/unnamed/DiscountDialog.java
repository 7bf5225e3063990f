package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.VipDialogClickListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class DiscountDialog extends AbstractCustomDialog {
    public DiscountDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setDialogListener(VipDialogClickListener arg0) {}

    public Object setData(String arg0, Object arg1, Object arg2, long arg3) { return null; }

}
