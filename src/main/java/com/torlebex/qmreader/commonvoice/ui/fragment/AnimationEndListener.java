package com.torlebex.qmreader.commonvoice.ui.fragment;

public class AnimationEndListener {
    public AnimationEndListener(VoicePlayerFragment arg0) {
    }

}
