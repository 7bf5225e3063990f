package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.torlebex.qmuser.R;

/**
 * A login page's main button: on or off (setButtonEnable), and while its request runs it shows
 * that it waits and takes no taps (setLoading, setLoadingState).
 */
public class LoginButton extends AppCompatTextView {
    private CharSequence text;
    private boolean loading;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (loading) {
            text = getText();
            setText(R.string.login_button_loading);
        } else {
            setText(text);
        }
        setClickable(!loading);
    }

    public void setLoadingState(boolean loading) {
        setLoading(loading);
    }

    public void setOneKeyBtnText(String text) {
        setText(text);
    }
}
