package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;

public class BannerClickListener {
    public BannerClickListener(VoicePlayerFragment arg0, PlayerBannerConfig.PlayerBannerInfo arg1) {
    }

}
