/*
 * Handles a speed picked in the speed selector. It saves the speed to the voice config, applies it
 * to the player when possible, and refreshes the speed views.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.tools.SetToast;

import unnamed.SpeedSelectListener;

public class SpeedChangeListener implements SpeedSelectListener {
    private final VoicePlayerFragment fragment;

    public SpeedChangeListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpeedSelected(float speed) {
        // Float.compare treats an unchanged speed as no change, so picking the current speed again
        // skips saving, applying and refreshing.
        if (Float.compare(fragment.getVoiceConfig().getPlaySpeed(), speed) != 0) {
            fragment.getVoiceConfig().setPlaySpeed(speed);

            // The speed is saved even if the player is not ready. In that case a failure toast is
            // shown, but the views still refresh to the new value.
            if (fragment.getPlayerController() != null && fragment.getPlayerController().isPlayerReady()) {
                fragment.getPlayerController().changeSpeed(speed);
            } else {
                SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换语速失败");
            }

            fragment.updateSpeedViews();
        }
    }
}
