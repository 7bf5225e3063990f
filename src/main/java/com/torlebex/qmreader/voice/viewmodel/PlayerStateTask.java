package com.torlebex.qmreader.voice.viewmodel;

public class PlayerStateTask {
    public PlayerStateTask(VoiceViewModel arg0) {
    }

}
