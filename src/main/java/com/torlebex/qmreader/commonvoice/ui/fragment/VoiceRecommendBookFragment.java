package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.ReaderSwitch;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import unnamed.DataLoadable;
import unnamed.FragmentHost;

/**
 * The listening page's recommendations page: its parts are not in this tree, so it is an empty page that the
 * host never shows (ReaderSwitch.isVoiceRecommendEnabled() is off).
 */
public class VoiceRecommendBookFragment extends Fragment implements DataLoadable {
    @Override
    public void setHost(FragmentHost host) {
    }

    @Override
    public void onSelectedChanged(boolean selected) {
    }

    public boolean shouldInterceptTouch(float x, float y) {
        return false;
    }

    public void updateIntent(Intent intent) {
    }

    public void release() {
    }
}
