package com.torlebex.qmuser.base;

import com.torlebex.qmres.slidingview.swipeback.SwipeBackLayout;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * Base of the user module's pages.
 */
public abstract class BaseUserActivity extends BaseProjectActivity {
    /** The page's load state, under the name the user pages use for it. */
    public final LoadStatusLayout mLoadStatusLayout = this::notifyLoadStatus;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /** Runs once the page's view is up (after onLoadData). */
    public void initData() {
    }

    /** The swipe-to-close layout; these pages have none, so null. */
    public SwipeBackLayout getSwipeBackLayout() {
        return null;
    }

    public interface LoadStatusLayout {
        void notifyLoadStatus(int status);
    }
}
