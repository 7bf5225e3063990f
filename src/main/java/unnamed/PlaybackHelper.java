package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.PlaybackSpeedListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class PlaybackHelper extends AbstractCustomDialog {
    public PlaybackHelper(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setListener(PlaybackSpeedListener arg0) {}

}
