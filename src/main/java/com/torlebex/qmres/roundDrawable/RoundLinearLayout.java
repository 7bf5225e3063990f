package com.torlebex.qmres.roundDrawable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout on a rounded background (RoundButtonDrawable), whose colour its page may change. */
public class RoundLinearLayout extends LinearLayout {
    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(new RoundButtonDrawable());
    }
}
