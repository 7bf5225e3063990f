/*
 * Measures every child, asks the layout manager which ones to show for the inner width, then runs
 * one line-breaking pass twice: in onMeasure to add up the line heights, and in onLayout to place
 * the views. The list chosen during measure is the one that layout reads, so each layout depends
 * on the measure pass before it.
 */
package com.torlebex.qmres.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children left to right in lines, wrapping at its width. Its layout manager picks the
 * children that show (by default all); the others take no room.
 */
public class BaseFlowLayout extends ViewGroup {
    /**
     * The default manager shows every child, in child order.
     */
    private LayoutManager layoutManager = new LayoutManager();
    /**
     * Holds the children chosen at the last measure; onLayout places these and collapses all the
     * others to zero size.
     */
    private List<View> shown = new ArrayList<>();

    public BaseFlowLayout(Context context) {
        super(context);
    }

    public BaseFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * requestLayout makes the new manager choose again on the next measure pass.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The line width leaves out horizontal padding: a width of 300 with 16 of padding on each
        // side leaves 268.
        int lineWidth = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is measured, even one the manager will hide, so the manager chooses with
            // measured sizes.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), heightMeasureSpec);
        }
        shown = layoutManager.shownChildren(this, lineWidth);
        int height = placeLines(lineWidth, false);
        // The width is taken from the spec whatever its mode; the height is the lines plus
        // vertical padding, clamped by resolveSize to the parent's limit.
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            if (!shown.contains(getChildAt(i))) {
                // An empty frame at the origin keeps a hidden child from taking room or showing.
                getChildAt(i).layout(0, 0, 0, 0);
            }
        }
        placeLines(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Places the shown children in lines; returns the lines' height. */
    private int placeLines(int lineWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (View child : shown) {
            // A GONE child is skipped even when the manager picked it.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A line wraps only if it already holds a child, so a child wider than the line gets a
            // line of its own; with lineWidth 100 and widths 60 then 50, the second starts at x 0,
            // one line height down.
            if (x > 0 && x + w > lineWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // This is the last line's offset plus its height, and 0 when nothing is shown.
        return y + lineHeight;
    }

    /** Picks the children that show, in order; called with the measured children and the line width. */
    public static class LayoutManager {
        public List<View> shownChildren(BaseFlowLayout parent, int lineWidth) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < parent.getChildCount(); i++) {
                children.add(parent.getChildAt(i));
            }
            return children;
        }
    }
}
