/*
 * Holds the current state of a list's load-more footer and, through convert, routes that state to
 * one of four abstract render methods that a subclass implements. Callers set the status with
 * setLoadMoreStatus, then call convert on the footer's holder to redraw it. An end-gone flag is
 * stored alongside, but nothing here reads it.
 */
package com.torlebex.qmres.listadapter;

import androidx.annotation.LayoutRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds one of the STATUS_ values 1 to 4 and starts at STATUS_DEFAULT.
     */
    private int mLoadMoreStatus;
    private boolean mLoadMoreEndGone = false;

    public LoadMoreView() {
        this.mLoadMoreStatus = 1;
    }

    public abstract @LayoutRes int getLayoutId();

    public abstract void setStatusEnd(BaseViewHolder holder);

    public abstract void setStatusFail(BaseViewHolder holder);

    public abstract void setStatusLoading(BaseViewHolder holder);

    public abstract void setStatusDefault(BaseViewHolder holder);

    public void convert(BaseViewHolder holder) {
        // When a Robust patch is registered for this method, the patch handles the call and the
        // normal dispatch below is skipped.
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 24911, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The case labels equal the STATUS_ constants. A status outside 1 to 4 matches no case and
        // leaves the holder as it was.
        switch(this.mLoadMoreStatus) {
            case 1:
                this.setStatusDefault(holder);
                break;
            case 2:
                this.setStatusLoading(holder);
                break;
            case 3:
                this.setStatusFail(holder);
                break;
            case 4:
                this.setStatusEnd(holder);
        }

    }

    public int getLoadMoreStatus() {
        return this.mLoadMoreStatus;
    }

    @Deprecated
    public boolean isLoadEndGone() {
        return this.mLoadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return this.mLoadMoreEndGone;
    }

    public final void setLoadMoreEndGone(boolean gone) {
        this.mLoadMoreEndGone = gone;
    }

    /**
     * There is no range check, so any int is stored, and convert then renders nothing for an
     * unknown value.
     */
    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

}
