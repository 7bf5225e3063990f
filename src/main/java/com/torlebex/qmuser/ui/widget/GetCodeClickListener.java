/*
 * Handles the get-code tap by running a fixed chain of checks before asking for a captcha:
 * debounce, click statistic, keyboard hide, number format, policy consent, network, then a
 * per-number send limit. The first check that fails shows its toast or dialog and stops the tap.
 * If every check passes, the loading state is turned on and requestCaptcha is called.
 */
package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.view.View;

import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import unnamed.FastClickUtil;
import unnamed.NetworkUtil;
import unnamed.StatisticsTracker;
import unnamed.UserAccountUtils;

class GetCodeClickListener implements View.OnClickListener {
    final PhoneNumberLoginView loginView;

    GetCodeClickListener(final PhoneNumberLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (FastClickUtil.isFastDoubleClick() || context == null) {
            return;
        }

        // Reported before any check, so the click is counted even when it is then rejected.
        StatisticsTracker.create("My_GeneralButton_Click", "phonelogin", "button")
                .addParam("btn_name", "获取验证码")
                .report("phonelogin_button_#_click");

        InputKeyboardUtils.hideKeyboard(PhoneNumberLoginView.getPhoneEditText(loginView));

        if (!TextUtil.isMobile(PhoneNumberLoginView.getPhoneEditText(loginView).getPhoneNumber())) {
            loginView.setLoginButtonEnabled(false);
            SetToast.setToastStrShort(loginView.getContext(), context.getString(R.string.login_please_enter_phone));
            return;
        }

        // Without consent the privacy dialog opens with scene 0, and its confirm button repeats
        // the network and send-limit steps itself.
        if (!PhoneNumberLoginView.getPolicyCheckIcon(loginView).isSelected()) {
            PhoneNumberLoginView.showPrivacyDialogOf(loginView, 0);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            SetToast.setToastStrShort(loginView.getContext(), v.getContext().getString(R.string.net_request_error_retry));
            return;
        }

        if (UserAccountUtils.canSendCaptcha("1", PhoneNumberLoginView.getPhoneEditText(loginView).getPhoneNumber())) {
            // Loading goes on before the asynchronous request; requestCaptcha clears it on its own
            // early failures.
            loginView.setLoginButtonEnabled(true);
            loginView.requestCaptcha(PhoneNumberLoginView.resolveViewModel(loginView), PhoneNumberLoginView.getPhoneEditText(loginView));
        } else {
            SetToast.setToastStrShort(loginView.getContext(), context.getString(R.string.login_have_sent_captcha));
        }
    }
}
