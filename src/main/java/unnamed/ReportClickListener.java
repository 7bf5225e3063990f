/*
 * Forwards taps on the report row to the host callback and does nothing when none is set; unlike
 * the settings rows, it has no fast-click check.
 */
package unnamed;

import android.view.View;

public class ReportClickListener implements View.OnClickListener {
    private final ListenMoreSettingDialog dialog;

    public ReportClickListener(final ListenMoreSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.clickListener != null) {
            dialog.clickListener.onReportClick(v);
        }
    }
}
