/*
 * Holds one banner's info and, on each tap, passes its jump URL to the fragment's loadUrl.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.view.View;
import com.torlebex.qmreader.voice.entity.PlayerBannerConfig;

/** A player banner's tap opens its link. */
public class BannerClickListener implements View.OnClickListener {
    private final VoicePlayerFragment fragment;
    private final PlayerBannerConfig.PlayerBannerInfo info;

    public BannerClickListener(VoicePlayerFragment fragment, PlayerBannerConfig.PlayerBannerInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // A null banner info still calls loadUrl, with an empty string in place of a URL.
        fragment.loadUrl(info != null ? info.getJump_url() : "");
    }
}
