package com.torlebex.qmreader.voice.viewmodel;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

public class ChapterContentObserver {
    public ChapterContentObserver(VoiceViewModel arg0, boolean arg1, boolean arg2, CommonChapter arg3) {
    }

}
