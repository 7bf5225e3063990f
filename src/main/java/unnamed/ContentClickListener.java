/*
 * Empty click handler for the dialog's content layout; together with setClickable(true) it makes
 * that layout consume its own taps without acting on them.
 */
package unnamed;

import android.view.View;

public class ContentClickListener implements View.OnClickListener {
    private final ListenMoreSettingDialog dialog;

    public ContentClickListener(final ListenMoreSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

    }
}
