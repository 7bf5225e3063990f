package com.torlebex.qmreader.voice;

public class VoiceIllegalException {
}
