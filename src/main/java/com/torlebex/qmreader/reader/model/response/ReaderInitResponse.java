package com.torlebex.qmreader.reader.model.response;

import unnamed.VoiceManager;

/** The reader's start-up answer; what the player needs of it (the voices) is kept in VoiceManager. */
public class ReaderInitResponse {
}
