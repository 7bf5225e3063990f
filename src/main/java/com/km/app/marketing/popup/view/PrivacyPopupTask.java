/*
 * Shows the privacy-policy dialog while the current privacy version is newer than the version the
 * user last agreed to. The dialog stays open until the submit button is pressed. Back presses and
 * plain dismiss requests are swallowed, so only agreePrivacy closes it, through the base class.
 * agreePrivacy also stores the agreed version, after which shouldShow and canShow return false.
 */
package com.km.app.marketing.popup.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.km.social.R;
import com.dalsavel.reader.app.MainApplication;
import com.torlebex.qmmodulecore.QMCoreConstants;
import com.torlebex.qmres.dialog.DialogLimitFrameLayout;
import com.torlebex.qmsdk.base.dialog.PopupTaskDialog;

import unnamed.AppConfigManager;
import unnamed.HomeDialogManager;
import unnamed.PopupManager;
import unnamed.PreferenceFactory;
import unnamed.PrivacyContentHelper;

public class PrivacyPopupTask extends PopupTaskDialog<Object> {

    public PrivacyContentHelper contentHelper;

    public PrivacyPopupTask(FragmentActivity activity) {
        super(activity);
        // The helper receives this task as well as the activity; it is bound to the views in
        // createDialogView and loaded in showDialog.
        contentHelper = new PrivacyContentHelper(activity, this);
    }

    /**
     * 需要展示时添加到弹窗管理，否则更新隐私弹窗状态
     */
    public static void showIfNeeded(@NonNull PopupManager pm, FragmentActivity fragmentActivity) {
        // When nothing needs showing, the home dialog manager gets status 1 for the privacy id
        // instead of a queued task.
        if (shouldShow()) {
            pm.add(new PrivacyPopupTask(fragmentActivity));
        } else {
            HomeDialogManager.getInstance().updateStatus(QMCoreConstants.HOME_DIALOG.PRIVACY.name(), 1);
        }
    }

    public static boolean shouldShow() {
        // The comparison is strictly greater: with version 3 and agreed version 2 the dialog
        // shows, and once the agreed version is 3 it does not.
        return AppConfigManager.getInstance().getPrivacyVer(MainApplication.getContext()) > AppConfigManager.getInstance().getPrivacyAgreeVer(MainApplication.getContext());
    }

    @Override
    public boolean interceptOnKeyBack() {
        // Always returns true, with no tracking or closing here.
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View createDialogView(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogView = inflater.inflate(R.layout.km_ui_dialog_updown_layout, null);
        mDialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //消费弹窗背景的点击事件
            }
        });
        mDialogView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreePrivacy();
            }
        });

        DialogLimitFrameLayout dialogLimitFl = mDialogView.findViewById(R.id.dialog_limit_fl);
        // The content area's height is bounded between two dimension resources.
        dialogLimitFl.setMinimumHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_118));
        dialogLimitFl.setMaxHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_330));
        contentHelper.bind(mDialogView);
        return mDialogView;
    }

    @Override
    public String getId() {
        return QMCoreConstants.HOME_DIALOG.PRIVACY.name();
    }

    @Override
    public int getPriority() {
        return QMCoreConstants.HOME_DIALOG.PRIVACY.ordinal();
    }

    @Override
    public boolean canShow() {
        return shouldShow();
    }

    /**
     * 同意隐私政策
     */
    public void agreePrivacy() {
        // Closing goes through the base method because this class's own dismissDialog() ignores
        // requests. It then sets the tips flag in the sdk-config preferences and saves the current
        // version as the agreed one.
        super.dismissDialog();
        PreferenceFactory.getInstance().getSharedPrefs(MainApplication.getContext(),
                "sdk-config").putBoolean("PERMISSION_PRIVACY_TIPS", true);
        int ver = AppConfigManager.getInstance().getPrivacyVer(MainApplication.getContext());
        AppConfigManager.getInstance().setPrivacyAgreeVer(MainApplication.getContext(), ver);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // Content is loaded only after the base show has run.
        contentHelper.load();
    }

    @Override
    public void dismissDialog() {
        //忽略关闭请求，仅在同意后通过 super.dismissDialog() 关闭
    }

    /**
     * 忽略参数，始终不带动画关闭
     */
    @Override
    public void dismissDialog(boolean animate) {
        super.dismissDialog(false);
    }
}
