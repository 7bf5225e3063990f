package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;

import com.qm.auth.entity.NumberInfoEntity;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmuser.R;

/**
 * Asks the user to agree to the user agreement and the privacy policy (and the carrier's terms for
 * a one-click login) before logging in or binding, when the box under the page is not ticked.
 */
public class LoginOrBindPrivacyDialog extends AbstractNormalDialog {

    public LoginOrBindPrivacyDialog(Activity context) {
        super(context);
    }

    /** The agreements to accept: the carrier's terms are named when a fetched number comes with them. */
    public void initProtocol(NumberInfoEntity entity) {
        String carrier = entity == null ? "" : entity.getOperatorTitle();
        setContent(mContext.getString(R.string.login_privacy_dialog_content, carrier));
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.login_privacy_dialog_title);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{mContext.getString(R.string.login_privacy_dialog_cancel), mContext.getString(R.string.login_privacy_dialog_agree)};
    }
}
