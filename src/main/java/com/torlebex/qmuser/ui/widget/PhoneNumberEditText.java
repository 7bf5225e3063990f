/*
 * A phone number field that reports the number with spaces removed. getPhoneNumber strips every
 * space from the current text, and setTextChangedListener adds a TextWatcher whose
 * afterTextChanged passes that stripped value to the listener.
 */
package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The phone number field: its number (getPhoneNumber, without spaces) and a listener told of each
 * change of its text.
 */
public class PhoneNumberEditText extends AppCompatEditText {
    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPhoneNumber() {
        // Null text gives an empty string; "138 0000 0000" gives "13800000000".
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    public void setTextChangedListener(OnTextChangedListener listener) {
        // Each call adds one more watcher and removes none, so calling this twice reports every
        // change twice.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onTextChanged(getPhoneNumber());
            }
        });
    }
}
