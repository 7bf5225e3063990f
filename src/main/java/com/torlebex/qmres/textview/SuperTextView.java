package com.torlebex.qmres.textview;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.TextView;
public class SuperTextView extends TextView {
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeSolidColor(int arg0) {}

    public void setUseShape() {}

}
