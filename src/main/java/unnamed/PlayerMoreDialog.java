package unnamed;

import android.view.View.OnClickListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class PlayerMoreDialog extends AbstractCustomDialog {
    public PlayerMoreDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public Object setOnSkipOpeningItemClickListener(OnClickListener arg0) { return null; }

    public void setAudioBookMode(boolean arg0) {}

}
