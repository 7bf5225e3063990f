package com.torlebex.qmreader.bridge.voice;

import android.app.Activity;

/**
 * The voice bridge when the voice module registers none: its player is CommonVoiceActivityV2, known by name.
 */
public class DefaultVoiceBridge implements IVoiceBridge {
    public static final String VOICE_PLAYER_ACTIVITY = "com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2";

    @Override
    public boolean isVoicePlayerActivity(Activity activity) {
        return activity != null && VOICE_PLAYER_ACTIVITY.equals(activity.getClass().getName());
    }

    @Override
    public Class<?> getVoicePlayerClass() {
        try {
            return Class.forName(VOICE_PLAYER_ACTIVITY);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
