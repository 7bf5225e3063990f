package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmuser.R;

/**
 * Tells why a one-click login stopped (the server's text) and offers to log in again.
 */
public class CancelReLoadDialog extends AbstractNormalDialog {

    public CancelReLoadDialog(Activity context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.login_cancel_reload_title);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{mContext.getString(R.string.login_privacy_dialog_cancel), mContext.getString(R.string.login_cancel_reload_retry)};
    }
}
