package com.torlebex.qmres.textview;

import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.content.Context;
import android.widget.TextView;

/** A text view that can draw itself on a rounded shape of a solid colour (setShapeSolidColor, then setUseShape). */
public class SuperTextView extends TextView {
    private int shapeSolidColor;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeSolidColor(int color) {
        shapeSolidColor = color;
    }

    public void setUseShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(shapeSolidColor);
        shape.setCornerRadius(getResources().getDisplayMetrics().density * 20);
        setBackground(shape);
    }
}
