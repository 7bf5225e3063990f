package com.torlebex.qmreader.voice.viewmodel;

public class OpenBookTask {
    public OpenBookTask(VoiceViewModel arg0, String arg1, String arg2, int arg3) {
    }

}
