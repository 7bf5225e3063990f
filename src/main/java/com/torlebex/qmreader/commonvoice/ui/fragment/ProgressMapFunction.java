package com.torlebex.qmreader.commonvoice.ui.fragment;

import io.reactivex.functions.Function;

/** The player's progress in whole seconds, so that the page changes once a second. */
public class ProgressMapFunction implements Function<Long, Long> {
    private final VoicePlayerFragment fragment;

    public ProgressMapFunction(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Long apply(Long millis) {
        return millis / 1000;
    }
}
