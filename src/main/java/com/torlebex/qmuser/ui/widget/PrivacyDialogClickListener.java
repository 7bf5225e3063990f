/*
 * Handles the two buttons of the consent dialog that opens when a login action is tried without
 * the policy box checked. Cancel closes the dialog and points the user back at the box. Confirm
 * checks the box, closes the dialog and then resumes the blocked action, chosen by the stored
 * scene.
 */
package com.torlebex.qmuser.ui.widget;

import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.ui.dialog.LoginOrBindPrivacyDialog;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import unnamed.NetworkUtil;
import unnamed.StatisticsTracker;
import unnamed.UserAccountUtils;

class PrivacyDialogClickListener implements AbstractNormalDialog.OnClickListener {
    final PhoneNumberLoginView loginView;
    final LoginActivity activity;
    /**
     * Scene passed by showPrivacyDialog: 0 resumes the get-code flow, and any other value starts
     * Wechat login.
     */
    final int position;

    PrivacyDialogClickListener(final PhoneNumberLoginView loginView, final LoginActivity activity, final int position) {
        this.loginView = loginView;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onLeftClick(View v) {
        // 取消
        activity.getDialogHelper().dismissDialogByType(LoginOrBindPrivacyDialog.class);
        // Shows the guide popup below the check box and shakes the policy bar.
        PhoneNumberLoginView.showPopupTipOf(loginView);

        StatisticsTracker.create("My_Popup_Click", "phonelogin", "confirmpopup")
                .addParam("popup_type", "协议确认")
                .addParam("btn_name", "取消")
                .report("phonelogin_confirmpopup_#_click");
    }

    @Override
    public void onRightClick(View v) {
        // 继续
        StatisticsTracker.create("My_Popup_Click", "phonelogin", "confirmpopup")
                .addParam("popup_type", "协议确认")
                .addParam("btn_name", "确认")
                .report("phonelogin_confirmpopup_#_click");
        // Consent is set before the network check, so the box stays checked even when being
        // offline stops the action.
        PhoneNumberLoginView.getPolicyCheckIcon(loginView).setSelected(true);
        activity.getDialogHelper().dismissDialogByType(LoginOrBindPrivacyDialog.class);

        if (!NetworkUtil.isNetworkAvailable()) {
            SetToast.setToastStrShort(loginView.getContext(), v.getContext().getString(R.string.net_request_error_retry));
            return;
        }

        // Repeats the end of the get-code tap without the number format check; requestCaptcha
        // checks the format itself and shows its own toast.
        if (position == 0) {
            InputKeyboardUtils.hideKeyboard(PhoneNumberLoginView.getPhoneEditText(loginView));
            if (UserAccountUtils.canSendCaptcha("1", PhoneNumberLoginView.getPhoneEditText(loginView).getPhoneNumber())) {
                loginView.setLoginButtonEnabled(true);
                loginView.requestCaptcha(PhoneNumberLoginView.resolveViewModel(loginView), PhoneNumberLoginView.getPhoneEditText(loginView));
            } else {
                SetToast.setToastStrShort(loginView.getContext(), loginView.getContext().getString(R.string.login_have_sent_captcha));
            }
        } else {
            PhoneNumberLoginView.loginWithWechatOf(loginView);
        }
    }
}
