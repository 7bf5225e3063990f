/*
 * Forwards skip-opening taps to the host callback, if one is set, unless FastClickUtil judges the
 * tap on this view too soon after the last one.
 */
package unnamed;

import android.view.View;

public class SkipOpeningClickListener implements View.OnClickListener {
    private final ListenMoreSettingDialog dialog;

    public SkipOpeningClickListener(final ListenMoreSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!FastClickUtil.isFastClick(v)) {
            if (dialog.clickListener != null) {
                dialog.clickListener.onSkipOpeningClick(v);
            }
        }
    }
}
