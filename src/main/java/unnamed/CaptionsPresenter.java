/*
 * Shows a dialog whose view is an empty View, so it displays nothing. setData takes a number and a
 * voice-type listener and does nothing with them.
 */
package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.VoiceTypeSelectionListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.View;
import android.app.Activity;
public class CaptionsPresenter extends AbstractCustomDialog {
    public CaptionsPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        return new View(activity);
    }

    public void setData(int arg0, VoiceTypeSelectionListener arg1) {}

}
