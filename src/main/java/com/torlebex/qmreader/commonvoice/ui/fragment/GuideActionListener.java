package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.view.View;
import com.torlebex.qmreader.widget.guide.Curtain;

/** A tap on the voice guide closes it and opens the voice choice. */
public class GuideActionListener implements Curtain.OnViewInTopClickListener {
    private final VoicePlayerFragment fragment;

    public GuideActionListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, Curtain curtain) {
        curtain.dismiss();
        fragment.refreshVoiceView();
    }
}
