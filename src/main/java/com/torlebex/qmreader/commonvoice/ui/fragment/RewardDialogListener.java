package com.torlebex.qmreader.commonvoice.ui.fragment;

import java.util.HashMap;

public class RewardDialogListener {
    public RewardDialogListener(VoicePlayerFragment arg0, int arg1, HashMap<String,String> arg2) {
    }

}
