package com.torlebex.qmreader.commonvoice.ui.fragment;

public class RewardCoinButtonObserver {
    public RewardCoinButtonObserver(VoicePlayerFragment arg0) {
    }

}
