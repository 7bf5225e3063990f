/*
 * Wraps a fragment's page under a title bar only when a subclass opts in; otherwise the superclass
 * view comes back unchanged. onCreateView builds the base content first. Only if
 * isFragmentTitleBarEnable returns true does it create the bar, name it with getTitleBarName and
 * stack bar and content in a vertical LinearLayout.
 */
package com.torlebex.qmuser.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmsdk.base.ui.BaseProjectFragment;

/**
 * Base of the user module's fragments: with isFragmentTitleBarEnable, the title bar of
 * createTitleBar stands above the page.
 */
public abstract class BaseUserFragment extends BaseProjectFragment {
    /**
     * Null until onCreateView runs with the title bar enabled, so it stays null for fragments that
     * keep the default false.
     */
    private KMBaseTitleBar mTitleBarView;

    public boolean isFragmentTitleBarEnable() {
        return false;
    }

    public KMBaseTitleBar getTitleBarView() {
        return mTitleBarView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        if (!isFragmentTitleBarEnable()) {
            return content;
        }
        // createTitleBar must return a non-null bar here, since its name is set right away.
        mTitleBarView = createTitleBar();
        mTitleBarView.setTitleBarName(getTitleBarName());
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(mTitleBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A height of 0 with weight 1 makes the content fill all the height left below the
        // wrap-content bar.
        page.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }
}
