package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;
import com.torlebex.qmservice.reader.entity.CommonBook;

/** The page's book, and what it shows of it (title, cover, shelf button), follow the book loaded. */
public class BookObserver implements Observer<CommonBook> {
    private final VoicePlayerFragment fragment;

    public BookObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(CommonBook value) {
        if (value != null) {
            VoicePlayerFragment.accessSetBook(fragment, value);
            fragment.refreshBookInfo();
        }
    }
}
