/*
 * Handles the voice setting row: it hides the red tag for good, opens the notification voice page
 * through the router, logs the click and then tells the host callback.
 */
package unnamed;

import android.view.View;

public class VoiceSettingClickListener implements View.OnClickListener {
    private final ListenMoreSettingDialog dialog;

    public VoiceSettingClickListener(final ListenMoreSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        dialog.voiceNewTag.setVisibility(View.GONE);
        // Storing 0 keeps the tag hidden the next time initView reads this key.
        LocalPrefsStore.getInstance().putInt("VOICE_SHOW_MORE_RED_TAG", 0);
        new RouteBuilder(view.getContext(), "qmread://user/personal_notify_voice").navigate();
        EventTracker.create("Listen_Popup_Click")
                .addParam("btn_name", "自定义提示音-去设置")
                .addParam("page", "listenplayer")
                .addParam("position", "more").addParam("texts", "")
                .setEventName("listenplayer_more_#_click")
                .setChannels("wlb,SENSORS")
                .report();
        if (dialog.clickListener != null) {
            dialog.clickListener.onVoiceSettingClick();
        }
    }
}
