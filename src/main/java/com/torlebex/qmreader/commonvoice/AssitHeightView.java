package com.torlebex.qmreader.commonvoice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A spacer whose height the ad area sets; it tells its listener each time its height changes. */
public class AssitHeightView extends View {
    public interface OnHeightChangeListener {
        void onHeightChanged();
    }

    private OnHeightChangeListener listener;

    public AssitHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeightChangeListener(OnHeightChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h != oldh && listener != null) {
            listener.onHeightChanged();
        }
    }
}
