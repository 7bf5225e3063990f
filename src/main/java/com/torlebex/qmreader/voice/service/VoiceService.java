package com.torlebex.qmreader.voice.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.VoicePlayer;

/**
 * The app's listening service (action com.km.VoiceService): it keeps the player (its binder, VoicePlayer) alive
 * while the player page comes and goes, so that listening goes on in the background.
 */
public class VoiceService extends Service {
    private VoicePlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new VoicePlayer(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return player;
    }

    public VoicePlayer getPlayController() {
        return player;
    }

    @Override
    public void onDestroy() {
        player.stopPlay();
        super.onDestroy();
    }
}
