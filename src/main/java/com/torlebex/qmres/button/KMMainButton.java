/*
 * An AppCompatTextView used as a button, with no behaviour of its own; the two constructors serve
 * code and XML inflation.
 */
package com.torlebex.qmres.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's main (filled) text button.
 */
public class KMMainButton extends AppCompatTextView {

    public KMMainButton(Context context) {
        super(context);
    }

    public KMMainButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
