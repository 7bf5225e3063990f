package com.torlebex.qmreader.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmsdk.base.ui.BaseProjectFragment;
/**
 * The reader module's pages: a project page that may hold its data loading back from view creation
 * (isExecuteOnLoadDataOnCreateViewEnable), and hears its host's new intents and its release.
 */
public abstract class BaseReaderAppFragment extends BaseProjectFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (isExecuteOnLoadDataOnCreateViewEnable()) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    public boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return true;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRelease() {
    }

    /** The page's activity is gone or going. */
    public boolean isHostUnavailable() {
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

}
