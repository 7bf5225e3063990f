/*
 * Shows an action sheet asking how to verify an account before cancellation, by WeChat or by phone
 * number. createDialogView inflates the sheet, colors one option's text depending on night mode,
 * routes all clicks, including the background, to this class's onClick, and reports a show event.
 * onClick reports a click event tagged with the tapped button's name, starts the chosen
 * verification, and then dismisses the dialog whichever view was clicked.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.WechatBinder;
import com.torlebex.qmuser.model.entity.UserStatisticalEntity;

import unnamed.LoginJumpUtil;
import unnamed.SkinUtils;
import unnamed.ThemeUtils;
import unnamed.StatisticsReporter;

public class UserCancelAccountSelectDialog extends AbstractCustomDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView weichat_account_select;
    private TextView phone_account_select;

    private TextView account_tv_close;

    public UserCancelAccountSelectDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity context) {
        // A patch may supply the whole view; its result is returned as is and the setup below,
        // including the show event, is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33353, new Class[]{Activity.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null root, so the view is not attached here; the returned view is what
        // the dialog base class receives.
        View inflate = LayoutInflater.from(context).inflate(R.layout.user_cancel_account_selec_dialog, null);
        weichat_account_select = inflate.findViewById(R.id.weichat_account_select);
        phone_account_select = inflate.findViewById(R.id.phone_account_select);
        account_tv_close = inflate.findViewById(R.id.account_tv_close);
        // The background area shares this listener, and onClick treats a tap on it the same as the
        // close button.
        inflate.findViewById(R.id.account_view_bg).setOnClickListener(this);
        // Only one of the two options gets the day text1 color: the phone option in night mode,
        // the WeChat option otherwise.
        if (ThemeUtils.isNightMode()) {
            SkinUtils.setTextColor(phone_account_select, R.color.qmskin_text1_day);
        } else {
            SkinUtils.setTextColor(weichat_account_select, R.color.qmskin_text1_day);
        }
        weichat_account_select.setOnClickListener(this);
        phone_account_select.setOnClickListener(this);
        account_tv_close.setOnClickListener(this);
        UserStatisticalEntity entity = new UserStatisticalEntity("My_Popup_Show")
                .setPage("account-cancellation")
                .setPosition("canceltype-actionsheet")
                .setNewCode("account-cancellation_canceltype-actionsheet_popup_show");
        StatisticsReporter.report(entity);
        return inflate;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33354, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Built before branching so each branch only adds a button name; page and position match
        // the show event, and the code differs only by its click suffix.
        UserStatisticalEntity entity = new UserStatisticalEntity("My_Popup_Click")
                .setPage("account-cancellation")
                .setPosition("canceltype-actionsheet")
                .setNewCode("account-cancellation_canceltype-actionsheet_popup_click");
        // The two options are matched by view identity, close and background by id; a view
        // matching none still reaches dismissDialog but reports nothing.
        if (view == weichat_account_select) {
            // A loading overlay is added to the hosting screen before WeChat binding starts; the
            // cast requires the view's context to be an Activity.
            LoadingViewManager.addLoadingView((Activity) view.getContext());
            WechatBinder.getInstance().bind();
            entity.setBtn_name("微信账号验证");
            StatisticsReporter.report(entity);
        } else if (view.getId() == R.id.account_tv_close) {
            entity.setBtn_name("关闭");
            StatisticsReporter.report(entity);
        } else if (view.getId() == R.id.account_view_bg) {
            entity.setBtn_name("关闭");
            StatisticsReporter.report(entity);
        } else if (view == phone_account_select) {
            LoginJumpUtil.jumpPhoneVerify(view.getContext());
            entity.setBtn_name("手机号验证");
            StatisticsReporter.report(entity);
        }

        // Runs after every branch, so both verification options close the sheet once their action
        // has been started.
        dismissDialog();
    }

}
