package com.torlebex.qmreader.commonvoice.ui;

import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;

import android.content.Intent;

import android.view.View;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.FrameLayout;
public class VoiceTitleBarV2 extends FrameLayout {
    public VoiceTitleBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Object getTabLayout() { return null; }

    public VoiceTitleBarV2(CommonVoiceActivityV2 arg0) {
    }

    public static class OnBtnClickListener {
        public void handleIntent( Intent intent) {}
        public void onVipClick(View view) {}
        public void onCloseClick(View view) {}
    }

    public Object setOnBtnClickListener(OnBtnClickListener arg0) { return null; }

}
