package com.torlebex.qmuser.base;

import com.torlebex.qmres.slidingview.swipeback.SwipeBackLayout;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * Base of the user module's pages. Their page shows at once (a page that loads first, such as the
 * teen-mode entrance, says so with isNeedLoadCreateView).
 */
public abstract class BaseUserActivity extends BaseProjectActivity {
    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    /** The page's load state, under the name the user pages use for it. */
    public final LoadStatusLayout mLoadStatusLayout = this::notifyLoadStatus;

    /** The swipe-to-close layout; these pages have none, so null. */
    public SwipeBackLayout getSwipeBackLayout() {
        return null;
    }

    public interface LoadStatusLayout {
        void notifyLoadStatus(int status);
    }
}
