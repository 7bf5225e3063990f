package com.torlebex.qmres.button;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.Switch;

/**
 * The app's on/off switch.
 */
public class SwitchButton extends Switch {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
