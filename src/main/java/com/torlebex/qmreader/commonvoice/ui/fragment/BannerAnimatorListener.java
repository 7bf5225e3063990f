package com.torlebex.qmreader.commonvoice.ui.fragment;

public class BannerAnimatorListener {
    public BannerAnimatorListener(VoicePlayerFragment arg0, int arg1) {
    }

}
