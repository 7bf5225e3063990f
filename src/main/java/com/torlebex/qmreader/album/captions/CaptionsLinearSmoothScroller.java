/*
 * A smooth scroller that stops its target row with the row's top at a fixed distance below the
 * list's top edge. The distance comes from the provider each time the scroll is calculated.
 */
package com.torlebex.qmreader.album.captions;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/** Scrolls the captions list so that the spoken row stands at the offset the page asks for. */
public class CaptionsLinearSmoothScroller extends LinearSmoothScroller {
    public interface ScrollOffsetProvider {
        int getScrollOffset();
    }

    private final ScrollOffsetProvider offsetProvider;

    public CaptionsLinearSmoothScroller(Context context, ScrollOffsetProvider offsetProvider) {
        super(context);
        this.offsetProvider = offsetProvider;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Ignores the snap preference and the row's end. For example, a row at viewStart 300 with
        // boxStart 0 and an offset of 120 gives -180, which moves the row up to 120.
        return boxStart + offsetProvider.getScrollOffset() - viewStart;
    }

    public void reset() {
        // -1 has the same value as RecyclerView.NO_POSITION, so this clears the target.
        setTargetPosition(RecyclerViewNoPosition.NO_POSITION);
    }

    public void setTargetPosition(long position) {
        // The long is narrowed to int, so values outside the int range wrap around.
        super.setTargetPosition((int) position);
    }

    private static class RecyclerViewNoPosition {
        static final int NO_POSITION = -1;
    }
}
