package com.torlebex.qmreader.voice.viewmodel;

public class VoiceError {
    public VoiceError(int arg0) {
    }

    public void setCode(int arg0) {}

}
