/*
 * Adds agree and disagree callbacks to the privacy dialog. setListener replaces the dialog's click
 * handler, so it must be called before the buttons are used.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.View;


/**
 * The privacy agreement of the popup-style one-click login: agree or disagree (ClickListener).
 */
public class LoginBottomPrivacyDialog extends LoginOrBindPrivacyDialog {
    public interface ClickListener {
        void onAgree();

        void onDisAgree();
    }

    public LoginBottomPrivacyDialog(Activity context) {
        super(context);
    }

    public void setListener(ClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
                listener.onDisAgree();
            }

            @Override
            public void onRightClick(View view) {
                // Agreeing leaves the dialog open, unlike disagreeing, so the listener decides
                // when to close it.
                listener.onAgree();
            }
        });
    }
}
