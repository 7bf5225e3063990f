/*
 * Observes the list of voices on offer; on each non-null list, an empty one included, the page
 * redraws its voice view, while a null list changes nothing.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import androidx.lifecycle.Observer;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import java.util.List;

/** The voice button follows the voices offered. */
public class VoiceListObserver implements Observer<List<VoiceListInfo>> {
    private final VoicePlayerFragment fragment;

    public VoiceListObserver(VoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<VoiceListInfo> value) {
        if (value != null) {
            fragment.refreshVoiceView();
        }
    }
}
