package com.torlebex.qmres.roundDrawable;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.LinearLayout;
public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
