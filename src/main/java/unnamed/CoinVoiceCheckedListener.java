/*
 * Saves the coin-voice reminder switch into the dialog's shared voice settings each time it flips,
 * then tracks the click with the user's coin trace id.
 */
package unnamed;

import android.widget.CompoundButton;

import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmsdk.tools.LogCat;

import java.util.HashMap;

public class CoinVoiceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final ListenMoreSettingDialog dialog;

    public CoinVoiceCheckedListener(final ListenMoreSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is read from the dialog's switch, not from the isChecked argument, and both
        // values are logged side by side.
        boolean coinButton = dialog.coinVoiceSwitch.isChecked();
        LogCat.d(ListenMoreSettingDialog.logTag, " coinButton: " + coinButton + ", " + isChecked);
        // initView reads this setting back to set the switch's starting state.
        dialog.voiceSettings.setCoinVoiceRemindOn(coinButton);
        //埋点
        HashMap<String, String> map = new HashMap<>(2);
        map.put("traceid", BridgeManager.getAppUserBridge().getFunctionValue("USER_COIN_FLOAT_TRACE_ID"));
        ReaderStatistics.trackClickWithParams("listen_more_awardremind_click", map);
    }
}
