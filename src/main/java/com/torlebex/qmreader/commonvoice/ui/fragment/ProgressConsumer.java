package com.torlebex.qmreader.commonvoice.ui.fragment;

import io.reactivex.Observable;

public class ProgressConsumer {
    public ProgressConsumer(VoicePlayerFragment arg0, Observable<Long> arg1) {
    }

}
