package com.torlebex.qmreader.widget;

import android.text.method.LinkMovementMethod;

/**
 * The movement method that hands taps on a TextView's clickable spans to them.
 */
public class CustomMovementMethod extends LinkMovementMethod {
    private static CustomMovementMethod instance;

    public static CustomMovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomMovementMethod();
        }
        return instance;
    }
}
