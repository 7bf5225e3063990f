/*
 * A FrameLayout that caps its measured height by rewriting the height measure spec before
 * FrameLayout measures. setMaxHeight changes the cap and requests a new layout so the change takes
 * effect.
 */
package com.torlebex.qmres.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height stops at a maximum (its minimum is the view's own minimum height).
 */
public class DialogLimitFrameLayout extends FrameLayout {

    private int maxHeight = Integer.MAX_VALUE;

    public DialogLimitFrameLayout(Context context) {
        super(context);
    }

    public DialogLimitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED spec, or one whose size exceeds the cap, becomes AT_MOST maxHeight. With
        // maxHeight 600, an EXACTLY 800 spec becomes AT_MOST 600, while an EXACTLY 400 spec passes
        // through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
