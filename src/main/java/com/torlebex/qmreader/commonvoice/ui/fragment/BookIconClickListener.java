/*
 * Routes taps on the book cover to the fragment's shared click listener.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.view.View;

/** The book cover opens the book (listen and read). */
public class BookIconClickListener implements View.OnClickListener {
    private final VoicePlayerFragment fragment;

    public BookIconClickListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The listener gets the view found by the book id, not the tapped cover, so the tap is
        // handled as one on that view.
        fragment.getOnClickListener().onClick(fragment.getView().findViewById(com.torlebex.qmreader.R.id.activity_voice_book));
    }
}
