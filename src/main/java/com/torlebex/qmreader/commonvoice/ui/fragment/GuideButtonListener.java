/*
 * Click listener for a view above the voice guide curtain: the click dismisses the curtain and
 * does nothing else with the page.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.view.View;
import com.torlebex.qmreader.widget.guide.Curtain;

/** The voice guide's button closes it. */
public class GuideButtonListener implements Curtain.OnViewInTopClickListener {
    private final VoicePlayerFragment fragment;

    public GuideButtonListener(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, Curtain curtain) {
        curtain.dismiss();
    }
}
