package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;
import com.torlebex.qmservice.reader.entity.CommonBook;

/** The book shown (title, cover, shelf button) follows the book loaded. */
public class BookObserver implements Observer<CommonBook> {
    private final VoicePlayerFragment fragment;

    public BookObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(CommonBook value) {
        if (value != null) {
            fragment.refreshBookInfo();
        }
    }
}
