package com.torlebex.qmreader.commonvoice.ui.fragment;

import java.util.HashMap;

public class TimeGiftDialogCallback {
    public TimeGiftDialogCallback(VoicePlayerFragment arg0, int arg1, boolean arg2, String arg3, String arg4, HashMap<String,String> arg5) {
    }

}
