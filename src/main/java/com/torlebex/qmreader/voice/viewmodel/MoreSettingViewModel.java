package com.torlebex.qmreader.voice.viewmodel;

import androidx.lifecycle.ViewModel;

import unnamed.LocalPrefsStore;

/**
 * The listening player's more sheet settings, shared by the dialogs of one activity: whether the player may play
 * while other apps play (kept in the app's store, off until the user allows it).
 */
public class MoreSettingViewModel extends ViewModel {
    static final String KEY_MEANWHILE_PLAY = "voice_meanwhile_play_enabled";

    public boolean isMeanwhilePlayEnabled() {
        return LocalPrefsStore.getInstance().getBoolean(KEY_MEANWHILE_PLAY, false);
    }

    public void setMeanwhilePlayEnabled(boolean enabled) {
        LocalPrefsStore.getInstance().putBoolean(KEY_MEANWHILE_PLAY, enabled);
    }
}
