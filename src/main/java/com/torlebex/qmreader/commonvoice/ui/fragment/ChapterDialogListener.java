/*
 * Connects the chapter dialog's click callback to the fragment's play-chapter call.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import unnamed.BookChapterDialog;

/** A chapter tapped in the catalogue plays. */
public class ChapterDialogListener implements BookChapterDialog.OnChapterClickListener {
    private final VoicePlayerFragment fragment;

    public ChapterDialogListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChapterClick(CommonChapter chapter, int index) {
        // Only the chapter object is used; the index from the dialog is ignored.
        fragment.invokePlayChapter(chapter);
    }
}
