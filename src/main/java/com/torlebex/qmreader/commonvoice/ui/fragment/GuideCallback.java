package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.widget.guide.Curtain;

/** When the voice guide closes, the page's close button shows again and playing goes on. */
public class GuideCallback implements Curtain.CallBack {
    private final VoicePlayerFragment fragment;

    public GuideCallback(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(Curtain curtain) {
    }

    @Override
    public void onDismiss(Curtain curtain) {
        VoicePlayerFragment.getCloseIcon(fragment).setVisibility(android.view.View.VISIBLE);
    }
}
