/*
 * Starts Wechat login from its button after the same gates as the code button: debounce, policy
 * consent and network. Missing consent opens the privacy dialog with scene 1, and its confirm
 * button resumes Wechat login.
 */
package com.torlebex.qmuser.ui.widget;

import android.view.View;

import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;

import unnamed.FastClickUtil;
import unnamed.NetworkUtil;
import unnamed.StatisticsTracker;

class WechatLoginClickListener implements View.OnClickListener {
    final PhoneNumberLoginView loginView;

    WechatLoginClickListener(final PhoneNumberLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }

        // Both statistics are sent before the consent check, so blocked taps are counted too.
        StatisticsTracker.create("My_GeneralElement_Click", "phonelogin", "wxlogin")
                .send("phonelogin_wxlogin_#_click");
        PhoneNumberLoginView.reportPopupClickOf(loginView, "微信登录");

        if (!PhoneNumberLoginView.getPolicyCheckIcon(loginView).isSelected()) {
            PhoneNumberLoginView.showPrivacyDialogOf(loginView, 1);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            SetToast.setToastStrShort(loginView.getContext(), v.getContext().getString(R.string.net_request_error_retry));
            return;
        }

        // Works only when the host is a LoginActivity; with any other host the tap ends silently.
        PhoneNumberLoginView.loginWithWechatOf(loginView);
    }
}
