/*
 * Applies a playback speed chosen by the user. It updates the playback controller, passes the
 * speed to the presenter when the player is ready, notifies the fragment and sends a click event
 * carrying the speed.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.tools.SetToast;

import unnamed.EventTracker;
import unnamed.SpeedListener;

/**
 * Speed change callback.
 */
public class SpeedChangeListener implements SpeedListener {
    public final ListenVoicePlayerFragment owner;

    public SpeedChangeListener(ListenVoicePlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSpeedChanged(float speed) {
        // Float.compare is exact, so only a speed that differs from the controller's current speed
        // does anything; choosing the same speed again changes nothing and sends no event.
        if (Float.compare(ListenVoicePlayerFragment.getPlaybackController(owner).getSpeed(), speed) != 0) {
            ListenVoicePlayerFragment.getPlaybackController(owner).setSpeed(speed);
            if (ListenVoicePlayerFragment.getVoicePresenter(owner) != null && ListenVoicePlayerFragment.getVoicePresenter(owner).isPlayerReady()) {
                ListenVoicePlayerFragment.getVoicePresenter(owner).applySpeed(speed);
            } else {
                SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换语速失败");
            }
            ListenVoicePlayerFragment.notifySpeedChanged(owner);
            EventTracker.track("Listen_Popup_Click")
                .addParam("page", "listenplayer")
                .addParam("position", "voicespeed")
                .addParam("texts", String.valueOf(speed))
                .setEventId("listenplayer_voicespeed_#_click")
                .setChannels("wlb,SENSORS")
                .send();
        }
    }
}
