package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.content.Intent;

public class VoiceRecommendBookFragment {
    public void setHost(CommonVoiceActivityV2 arg0) {}

    public boolean shouldInterceptTouch(float arg0, float arg1) { return false; }

    public void updateIntent(Intent arg0) {}

    public void release() {}

    public static class CommonVoiceActivityV2 {
    }

}
