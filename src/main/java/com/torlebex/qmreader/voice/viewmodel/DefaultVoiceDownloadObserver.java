package com.torlebex.qmreader.voice.viewmodel;

public class DefaultVoiceDownloadObserver {
    public DefaultVoiceDownloadObserver(VoiceViewModel arg0, String arg1) {
    }

}
