/*
 * Opens the system power-save settings from the dialog's host activity when the power-save row is
 * tapped and reports the click; fast repeat taps are ignored.
 */
package unnamed;

import android.view.View;

public class PowerSaveClickListener implements View.OnClickListener {
    private final ListenMoreSettingDialog dialog;

    public PowerSaveClickListener(final ListenMoreSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(FastClickUtil.isFastDoubleClick()){
            return;
        }
        // Attached only while power-save mode is on; refreshPowerSaveItem removes this handler
        // otherwise.
        PowerSaveHelper.openPowerSaveSettings(dialog.getHostActivity());
        EventStatistic.createEventBuilder("Listen_Popup_Click","listen", "closedozemode")
                .addParam("btn_name","去设置")
                .reportWithNewId("listen_closedozemode_popup_click");
    }
}
