package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the captions list go to the list itself. */
public class CaptionsTouchListener implements View.OnTouchListener {
    private final VoicePlayerFragment fragment;

    public CaptionsTouchListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
