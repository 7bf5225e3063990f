package com.torlebex.qmreader.voice;

/** A book that may not be listened to (taken down or not allowed). */
public class VoiceIllegalException extends Exception {
    public VoiceIllegalException(String message) {
        super(message);
    }
}
