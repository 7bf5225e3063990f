/*
 * Lays out a staggered grid whose children carry a LayoutParams subclass that remembers its last
 * span index. After each layout pass the manager asks every attached child's params to compare its
 * current span with the remembered one, and to notify a listener when they differ. The generate
 * methods give every child this subclass, and checkLayoutParams rejects any other params, so
 * RecyclerView converts them through generateLayoutParams.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's staggered grid: its rows' layout params tell a listener when a layout moves the row to another span
 * (column), so that a row can set its margins by its column.
 */
public class StaggeredGridLayoutManager2 extends StaggeredGridLayoutManager {
    public StaggeredGridLayoutManager2(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The super call assigns spans first; checking before it would compare span indexes from
        // the previous layout.
        super.onLayoutChildren(recycler, state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).checkSpan();
            }
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Wraps the parent's default params, so their width and height are kept while span
        // tracking is added.
        return new LayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // The MarginLayoutParams branch keeps the source's margins; a plain ViewGroup.LayoutParams
        // carries only width and height.
        return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    public static class LayoutParams extends StaggeredGridLayoutManager.LayoutParams {
        private OnSpanChangedListener onSpanChangedListener;
        /**
         * Starts at INVALID_SPAN_ID, so the first layout that assigns a real span always counts as
         * a change and the row can set its margins on first show.
         */
        private int lastSpanIndex = INVALID_SPAN_ID;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setOnSpanChangedListener(OnSpanChangedListener listener) {
            onSpanChangedListener = listener;
        }

        /**
         * Notifies once per move: spans 0, 0, 1 over three layouts notify on the first and third.
         * With no listener the index is still recorded, so a listener set later hears only later
         * moves.
         */
        void checkSpan() {
            int spanIndex = getSpanIndex();
            if (spanIndex != lastSpanIndex) {
                lastSpanIndex = spanIndex;
                if (onSpanChangedListener != null) {
                    onSpanChangedListener.onSpanChanged(this);
                }
            }
        }

        public interface OnSpanChangedListener {
            void onSpanChanged(LayoutParams layoutParams);
        }
    }
}
