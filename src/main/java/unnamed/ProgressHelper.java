/*
 * Shows a dialog with a blank View as its content. Its setters for the audio-book flag, the
 * progress and the listener accept values but keep none of them.
 */
package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.ProgressDialogListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class ProgressHelper extends AbstractCustomDialog {
    public ProgressHelper(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setAudioBook(boolean arg0) {}

    public void setProgress(Object arg0) {}

    public void setListener(ProgressDialogListener arg0) {}

}
