package com.torlebex.qmreader.reader.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the reader's input dialogs (the typo report's correction).
 */
public class CustomerDownSlideFinishEditText extends AppCompatEditText {
    public CustomerDownSlideFinishEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
