package com.torlebex.qmuser.view.dialog;

import android.app.Activity;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmuser.R;

/**
 * Tells a user logging in that the account waits for its cancellation (the server's detail); the
 * token is the logged-in account's, for undoing the cancellation.
 */
public class RenounceAccountLogoutDialog extends AbstractNormalDialog {
    public String token;

    public RenounceAccountLogoutDialog(Activity context) {
        super(context);
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.login_renounce_title);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{mContext.getString(R.string.login_privacy_dialog_cancel), mContext.getString(R.string.login_renounce_ok)};
    }
}
