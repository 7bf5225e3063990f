/*
 * Opens the system battery-optimization settings from the dialog's host activity and reports the
 * click; fast repeat taps are dropped.
 */
package unnamed;

import android.view.View;

public class BatteryOptimizeClickListener implements View.OnClickListener {
    private final ListenMoreSettingDialog dialog;

    public BatteryOptimizeClickListener(final ListenMoreSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(FastClickUtil.isFastDoubleClick()){
            return;
        }
        // Attached only while the app is not ignoring battery optimizations, because
        // refreshBatteryItem clears this handler once it is.
        PowerSaveHelper.openBatteryOptimizationSettings(dialog.getHostActivity());
        EventStatistic.createEventBuilder("Listen_Popup_Click","listen",  "ignorebattery")
                .addParam("btn_name","去设置")
                .reportWithNewId("listen_ignorebattery_popup_click");
    }
}
