package com.torlebex.qmreader.commonvoice.ui.fragment;

import java.util.HashMap;

public class VipDialogClickListener {
    public VipDialogClickListener(VoicePlayerFragment arg0, int arg1, HashMap<String,String> arg2) {
    }

}
