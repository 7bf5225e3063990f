/*
 * A Switch that keeps its own copy of the checked-change listener, so that
 * setCheckedImmediatelyNoEvent can detach the listener, change the state and reattach it, and the
 * listener does not fire for that change.
 */
package com.torlebex.qmres.button;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.Switch;

/**
 * The app's on/off switch.
 */
public class SwitchButton extends Switch {
    private OnCheckedChangeListener checkedListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // This copy is what setCheckedImmediatelyNoEvent puts back after its silent change.
        checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** Sets the state without telling the checked listener. */
    public void setCheckedImmediatelyNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedListener);
    }
}
