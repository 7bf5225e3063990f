package com.torlebex.qmreader.commonvoice.ui.fragment;

import unnamed.PlayInfoEntity;

public class ChapterExtraCallback {
    public ChapterExtraCallback(VoicePlayerFragment arg0, PlayInfoEntity arg1) {
    }

}
