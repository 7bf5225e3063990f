package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.PlaybackSpeedListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class PlaybackHelper extends AbstractCustomDialog {
    public PlaybackHelper(Activity activity) {
    public     super(activity) { return null; }
    }

    @Override
    public View createDialogView(Activity activity) {
    public     return new View(activity) { return null; }
    }

    public void setListener(PlaybackSpeedListener arg0) {}

}
