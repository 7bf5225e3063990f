package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import unnamed.BookChapterDialog;

/** A chapter chosen in the catalogue (of an album or a book read aloud) plays. */
public class ChapterSelectListener implements BookChapterDialog.OnChapterClickListener {
    private final VoicePlayerFragment fragment;
    private final boolean audioBook;

    public ChapterSelectListener(VoicePlayerFragment fragment, boolean audioBook) {
        this.fragment = fragment;
        this.audioBook = audioBook;
    }

    @Override
    public void onChapterClick(CommonChapter chapter, int index) {
        fragment.invokePlayChapter(chapter);
    }
}
