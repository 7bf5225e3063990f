package com.torlebex.qmreader.commonvoice.ui.fragment;

public class CoverLayoutUpdater {
    public CoverLayoutUpdater(VoicePlayerFragment arg0, int arg1, boolean arg2) {
    }

}
