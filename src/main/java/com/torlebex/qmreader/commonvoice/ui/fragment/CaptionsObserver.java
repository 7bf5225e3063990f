package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;

import java.util.List;

import unnamed.CaptionParagraph;

/** The captions list shows the playing chapter's captions once they are read. */
public class CaptionsObserver implements Observer<List<CaptionParagraph>> {
    private final VoicePlayerFragment fragment;

    public CaptionsObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<CaptionParagraph> value) {
        if (value != null) {
            fragment.onCaptionsLoaded(value);
        }
    }
}
