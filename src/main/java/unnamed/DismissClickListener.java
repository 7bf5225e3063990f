/*
 * Closes the dialog, with its hide animations, when the background or the exit button is tapped;
 * taps that come too soon after a previous one are ignored.
 */
package unnamed;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    private final ListenMoreSettingDialog dialog;

    public DismissClickListener(final ListenMoreSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(FastClickUtil.isFastDoubleClick()){
            return;
        }
        dialog.dismissDialog();
    }
}
