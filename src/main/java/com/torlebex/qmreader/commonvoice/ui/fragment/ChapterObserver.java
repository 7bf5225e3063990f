/*
 * Observes the playing chapter and, for each non-null chapter emitted, asks the player page to
 * refresh its book info.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

/** The chapter shown follows the chapter playing. */
public class ChapterObserver implements Observer<CommonChapter> {
    private final VoicePlayerFragment fragment;

    public ChapterObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(CommonChapter value) {
        // A null chapter leaves the book info as it is.
        if (value != null) {
            fragment.refreshBookInfo();
        }
    }
}
