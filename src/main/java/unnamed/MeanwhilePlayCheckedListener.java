/*
 * Sends every change of the meanwhile-play switch to the dialog's handler, which ignores the
 * isChecked argument here and reads the switch itself.
 */
package unnamed;

import android.widget.CompoundButton;

public class MeanwhilePlayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final ListenMoreSettingDialog dialog;

    public MeanwhilePlayCheckedListener(final ListenMoreSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.handleMeanwhilePlayClick();
    }
}
