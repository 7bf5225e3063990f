package com.torlebex.qmreader.commonvoice.ui.fragment;

public class BannerClickListener {
    public BannerClickListener(VoicePlayerFragment arg0, PlayerBannerInfo arg1) {
    }

}
