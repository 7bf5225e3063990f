package com.torlebex.qmuser.ui.adapters;

import com.torlebex.qmuser.ui.LoginActivity;

/**
 * The pages of the half-screen login (its one-click page counts as page type 10002). Its host page
 * is not in the first commit, so nothing makes one yet.
 */
public class LoginDialogAdapter extends LoginAdapter {
    public LoginDialogAdapter(LoginActivity activity, int loginSource) {
        super(activity, loginSource);
    }
}
