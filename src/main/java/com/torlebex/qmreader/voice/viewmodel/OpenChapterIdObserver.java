package com.torlebex.qmreader.voice.viewmodel;

import io.reactivex.subjects.PublishSubject;

import com.torlebex.qmservice.reader.entity.CommonBook;

public class OpenChapterIdObserver {
    public OpenChapterIdObserver(VoiceViewModel arg0, CommonBook arg1, PublishSubject<String> arg2) {
    }

}
