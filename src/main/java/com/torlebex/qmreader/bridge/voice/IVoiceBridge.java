package com.torlebex.qmreader.bridge.voice;

import android.app.Activity;

/**
 * The voice (listen) module's answers for the reader module: which screen is its player.
 */
public interface IVoiceBridge {
    boolean isVoicePlayerActivity(Activity activity);

    Class<?> getVoicePlayerClass();
}
