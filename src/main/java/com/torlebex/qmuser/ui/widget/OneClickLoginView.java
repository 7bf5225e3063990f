/*
 * Inflates a one-click phone-number login panel inside this FrameLayout, fills the operator and
 * masked number from the hosting LoginActivity's number info, and routes clicks on the one-click,
 * SMS-code and WeChat buttons. One-click and WeChat login go ahead only while the privacy checkbox
 * (checkImage) is selected. If it is not, a confirm dialog or, for TYPE_POPUP, a bottom privacy
 * dialog is shown. Agreeing selects the box and continues the login, while refusing restores the
 * panel and shows a guide popup with a shake animation. The dialog paths do nothing unless the
 * context is a LoginActivity and authEntity is set. getLoginType, getLayoutId,
 * getPolicyGuidePopupDirection, onShow and onHide are the overridable hooks.
 */
package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.qm.auth.entity.NumberInfoEntity;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.WechatBinder;
import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.ui.dialog.LoginBottomPrivacyDialog;
import com.torlebex.qmuser.ui.dialog.LoginOrBindPrivacyDialog;
import com.torlebex.qmuser.view.bonus.LoginProtocolsView;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.Locale;

import unnamed.LoginJumpUtil;
import unnamed.NetworkUtil;
import unnamed.StatisticsTracker;
import unnamed.AppContext;
import unnamed.PolicyGuidePopup;
import unnamed.StatisticsReporter;
import unnamed.AppConfigManager;
import unnamed.FastClickUtil;
import unnamed.AccountManager2;
import unnamed.UserAccountUtils;

/**
 * 一键登录界面
 */

public class OneClickLoginView extends FrameLayout {
    public int gravity;
    public LinearLayout bubbleLayout;
    public TextView bubbleText;
    public KMImageView bubbleImage;
    public String loginTipTitle;
    public int sourceFrom;
    public ConstraintLayout oneClickLayout;
    public TextView mobileOperatorText;
    public TextView lastLoginTipsText;
    public LoginButton loginButton;
    public TextView phoneNumberText;
    public ImageView phoneVercodeButton;
    public ImageView weixinButton;
    public ImageView checkImage;
    public PolicyGuidePopup policyPopup;
    public NumberInfoEntity authEntity;
    public LoginProtocolsView protocolsView;
    /**
     * Read only in onOneKeyLoginClick: together with isSpecialSource it makes the one-click button
     * jump by source instead of logging in.
     */
    public boolean isAgreed = false;
    /**
     * Set only by the four-argument constructor, so views built with the one-argument constructor
     * never take the source-jump path.
     */
    public boolean isSpecialSource = false;
    /**
     * getLoginType here always returns TYPE_DEFAULT, so the TYPE_POPUP and TYPE_BOTTOM branches
     * run only when that method is overridden.
     */
    public static final int TYPE_POPUP = 1, TYPE_BOTTOM = 2, TYPE_DEFAULT = 0;

    /**
     * Defaults are gravity 0, an empty title and source 0.
     */
    public OneClickLoginView(@NonNull Context context) {
        super(context);
        gravity = 0;
        loginTipTitle = "";
        sourceFrom = 0;
        initView(context);
    }


    public OneClickLoginView(@NonNull Context context, int gravity, String loginTipTitle, int sourceFrom) {
        super(context);
        this.gravity = gravity;
        this.loginTipTitle = loginTipTitle;
        this.sourceFrom = sourceFrom;
        // For example, sourceFrom 12 gives true and sourceFrom 15 gives false.
        isSpecialSource = 11 == sourceFrom || 12 == sourceFrom
                || 13 == sourceFrom
                || 14 == sourceFrom;
        initView(context);
    }

    /**
     * Empty hook, run at the end of every bindListeners call and again through callOnLayoutReady.
     */
    private void onLayoutReady() {

    }

    public void callOnLayoutReady() {
        onLayoutReady();
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public int getLoginType() {
        return TYPE_DEFAULT;
    }

    public int getLayoutId() {
        return R.layout.one_click_login_account_layout;
    }

    /**
     * Each call inflates a fresh tree without attaching it and repoints every view field at it.
     * Calling getContentView therefore detaches the fields from the views already added in
     * initView.
     */
    private View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, false);
        oneClickLayout = view.findViewById(R.id.rl_sub_one_click_login);
        mobileOperatorText = (TextView) view.findViewById(R.id.mobile_operator);
        phoneNumberText = (TextView) view.findViewById(R.id.tv_phone_number);
        loginButton = view.findViewById(R.id.login_btn);
        phoneVercodeButton = view.findViewById(R.id.bt_phone_vercode_login);
        weixinButton = view.findViewById(R.id.bt_login_weixin);
        Group wechatGroup = (Group) view.findViewById(R.id.wechat_group);
        lastLoginTipsText = (TextView) view.findViewById(R.id.last_login_tips);
        protocolsView = view.findViewById(R.id.policy_layout);
        // The checkbox is taken from the protocols view, so the layout must contain policy_layout
        // or this line throws.
        checkImage = protocolsView.getIvCheck();
        bubbleText = view.findViewById(R.id.tv_bubble);
        bubbleImage = (KMImageView) view.findViewById(R.id.iv_bubble);
        bubbleLayout = (LinearLayout) view.findViewById(R.id.bubble_layout);
        // The bubble views are optional in the layout; a layout that lacks any of them leaves the
        // bubble untouched.
        if (bubbleLayout != null && bubbleText != null && bubbleImage != null) {
            // Hidden when the account manager reports the bubble hidden or the config disables it.
            bubbleLayout.setVisibility(AccountManager2.getInstance().isLoginBubbleHidden(AppContext.getContext()) || !AppConfigManager.getInstance().isLoginBubbleEnabled() ? GONE : VISIBLE);
            // An empty configured text forces GONE even if the previous line made it visible.
            // Otherwise text and image are set and the visibility from above is kept.
            if ("".equals(AppConfigManager.getInstance().getLoginBubbleText(getContext()))) {
                bubbleLayout.setVisibility(GONE);
            } else {
                String title = AppConfigManager.getInstance().getLoginBubbleText(getContext());
                bubbleText.setText(title);
                bubbleImage.setImageURI(AppConfigManager.getInstance().getLoginBubbleImageUrl(getContext()));
            }
        }
        // wechatGroup is not null-checked, so the layout must contain wechat_group.
        if (WechatBinder.getInstance().isWechatLoginEnabled()) {
            wechatGroup.setVisibility(VISIBLE);
        } else {
            wechatGroup.setVisibility(GONE);
        }
        // Listeners go onto the fields just repointed, that is, onto this new tree.
        bindListeners(view);
        return view;
    }

    public View getContentView() {
        return createContentView();
    }

    private void initView(@NonNull Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Added before bindAuthInfo so the operator and number text views exist when it fills
        // them.
        addView(createContentView());
        // Outside a LoginActivity authEntity stays null, so the confirm dialog, the bottom dialog
        // and the WeChat login all return early.
        if (context instanceof LoginActivity) {
            NumberInfoEntity entity = ((LoginActivity) context).getNumberInfoEntity();
            if (entity != null) {
                bindAuthInfo(entity);
            }
            // The entity may be null here and is still passed. The click event name depends on
            // whether the login type is default or not.
            protocolsView.initProtocol(entity,
                    getLoginType() == TYPE_DEFAULT ? "quicklogin_privacybar_privacypolicy_click" : "quickloginpopup_privacybar_privacypolicy_click");
        } else {
            protocolsView.initProtocol(null, null);
        }
    }

    /**
     * Calling this again adds a second content view and rebinds every field and listener to it.
     */
    public void callInitView(@NonNull Context context) {
        initView(context);
    }

    public void bindListeners(View rootView) {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOneKeyLoginClick();
            }
        });
        phoneVercodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped; the one-click path uses the same guard in
                // onOneKeyLoginClick.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (getLoginType() == TYPE_DEFAULT) {
                    StatisticsReporter.reportEvent("quicklogin_#_phonelogin_click");
                    trackLoginButtonClick( "手机验证码登录");
                }
                // Switches the activity to the phone login page and closes the guide popup if it
                // is open.
                finishLoginPopup();
            }
        });
        weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                StatisticsTracker.create("My_GeneralElement_Click", "quicklogin", "wxlogin")
                        .reportDirect("quicklogin_wxlogin_#_click");
                if (getLoginType() == TYPE_DEFAULT) {
                    trackLoginButtonClick( "微信登录");
                }
                // Type 1 makes the confirm dialog continue with WeChat rather than one-click login
                // once the user agrees.
                if (!checkImage.isSelected()) {
                    showPrivacyConfirmDialog(1);
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable()) {
                    SetToast.setToastStrShort(OneClickLoginView.this.getContext(), v.getContext().getString(R.string.net_request_error_retry));
                    return;
                }
                loginByWechat();
            }
        });
        // Every bind starts unchecked, so consent has to be given again after re-inflating.
        checkImage.setSelected(false);
        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracked only on the unchecked-to-checked change and only for the default type,
                // while the select event below is sent on both changes.
                if (!checkImage.isSelected() && getLoginType() == TYPE_DEFAULT) {
                    trackLoginButtonClick( "隐私政策勾选");
                }
                checkImage.setSelected(!checkImage.isSelected());
                StatisticsTracker.create("My_GeneralElement_Click", "quicklogin", "select")
                        .putString("type", checkImage.isSelected() ? "勾选" : "取消勾选").report("quicklogin_select_#_click");
            }
        });
        onLayoutReady();
    }

    /**
     * Does nothing when the context is not a LoginActivity.
     */
    public void onOneKeyLoginClick() {
        Context context = getContext();
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if (context instanceof LoginActivity) {
            // Only a special source that has already agreed skips login: the onShow hook runs,
            // then the activity jumps by source.
            if (isSpecialSource && isAgreed) {
                onShow();
                LoginJumpUtil.jumpBySourceFrom(context, sourceFrom);
            } else {
                doLogin((LoginActivity) context);
            }
        }
    }

    /**
     * The click is reported before any check, so it is counted even when consent or network is
     * missing.
     */
    public void doLogin(LoginActivity loginActivity) {
        reportLoginClick();
        if (!checkImage.isSelected()) {
            // TYPE_POPUP hides the panel and uses the bottom privacy dialog instead. TYPE_BOTTOM
            // hides it and falls through to the confirm dialog, while the default keeps it
            // visible.
            if (getLoginType() == TYPE_POPUP) {
                oneClickLayout.setVisibility(INVISIBLE);
                openPolicyDialog();
                return;
            } else if (getLoginType() == TYPE_BOTTOM) {
                oneClickLayout.setVisibility(INVISIBLE);
            }
            showPrivacyConfirmDialog(0);
        } else {
            if (!NetworkUtil.isNetworkAvailable()) {
                SetToast.setToastStrShort(OneClickLoginView.this.getContext(), loginActivity.getString(R.string.net_request_error_retry));
                return;
            }
            // Same call, with the same argument, as the confirm paths of both privacy dialogs.
            loginActivity.handleCancelCheckConfirmed("1");
        }
    }

    public void dismissPopup() {
        if (policyPopup != null && policyPopup.isShowing()) {
            policyPopup.dismiss();
        }
    }

    public void setLoginBtnLoading(boolean loading) {
        if (loginButton != null) {
            loginButton.setLoading(loading);
        }
    }

    /**
     * Unlike setAuthEntity, this also refreshes the operator and number text.
     */
    public void bindAuthInfo(@NonNull NumberInfoEntity entity) {
        authEntity = entity;
        if (mobileOperatorText != null) {
            mobileOperatorText.setText(String.format(Locale.US, "中国%s认证", entity.getOperatorType()));
        }
        // An empty masked number keeps whatever text the layout already shows.
        if (phoneNumberText != null && TextUtil.isNotEmpty(entity.getSecurityphone())) {
            phoneNumberText.setText(entity.getSecurityphone());
        }

    }

    public void reportLoginClick() {
        StatisticsReporter.reportEvent("quicklogin_#_quicklogin_click");
    }

    /**
     * Stores the entity without touching the displayed text.
     */
    public void setAuthEntity(NumberInfoEntity authEntity) {
        this.authEntity = authEntity;
    }

    public void reportLoginSucceed() {
        StatisticsReporter.reportEvent("quicklogin_#_quicklogin_succeed");
    }

    public void callReportClick(String btnName) {
        trackLoginButtonClick(btnName);
    }

    /**
     * Builds one click event of five entries. type is "2" when online earning is enabled and "1"
     * otherwise, and the display timing entries come from sourceFrom.
     */
    private void trackLoginButtonClick(String btnName) {
        HashMap<String, Object> arg = new HashMap<>(HashMapUtils.getMinCapacity(5));
        arg.put("popup_type", "全屏弹窗");
        arg.put("btn_name", btnName);
        arg.put("type", AppConfigManager.getInstance().isOnlineEarningEnabled() ? "2" : "1");
        UserAccountUtils.putDisplayTiming(arg, sourceFrom);
        arg.put("display_type", "取号成功");
        StatisticsReporter.reportOverallEventWithParams("Overall_Loginpage_Click", arg);
    }

    public void callShowConfirmDialog(int loginType) {
        showPrivacyConfirmDialog(loginType);
    }

    /**
     * loginType 0 continues with one-click login after confirmation; any other value continues
     * with WeChat.
     */
    private void showPrivacyConfirmDialog(final int loginType) {
        if (!(getContext() instanceof LoginActivity) || authEntity == null) {
            return;
        }
        LoginActivity loginActivity = (LoginActivity) getContext();
        // Closes the guide popup first so it does not sit over the dialog.
        if (policyPopup != null && policyPopup.isShowing()) {
            policyPopup.dismiss();
        }
        StatisticsTracker.create("My_Popup_Show", "quicklogin", "confirmpopup")
                .putString("popup_type", "协议确认")
                .report("quicklogin_confirmpopup_#_show");
        // The activity's dialog helper creates and shows the dialog; it is then fetched back and
        // may be null, in which case no listener is attached.
        loginActivity.getDialogHelper().addAndShowDialog(LoginOrBindPrivacyDialog.class);
        LoginOrBindPrivacyDialog dialog = (LoginOrBindPrivacyDialog) loginActivity.getDialogHelper().getDialog(LoginOrBindPrivacyDialog.class);
        if (dialog == null) {
            return;
        }
        dialog.initProtocol(authEntity);
        dialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                // Cancelling restores the panel that doLogin may have hidden and points the user
                // at the checkbox.
                oneClickLayout.setVisibility(VISIBLE);
                loginActivity.getDialogHelper().dismissDialogByType(LoginOrBindPrivacyDialog.class);
                showPolicyGuidePopup();
                StatisticsTracker.create("My_Popup_Click", "quicklogin", "confirmpopup")
                        .putString("popup_type", "协议确认")
                        .putString("btn_name", "取消")
                        .report("quicklogin_confirmpopup_#_click");
            }

            @Override
            public void onRightClick(View view) {
                StatisticsTracker.create("My_Popup_Click", "quicklogin", "confirmpopup")
                        .putString("popup_type", "协议确认")
                        .putString("btn_name", "确认")
                        .report("quicklogin_confirmpopup_#_click");
                // The box is selected before the network check, so consent is kept even when the
                // login is then refused for lack of network.
                checkImage.setSelected(true);
                loginActivity.getDialogHelper().dismissDialogByType(LoginOrBindPrivacyDialog.class);
                if (!NetworkUtil.isNetworkAvailable()) {
                    SetToast.setToastStrShort(OneClickLoginView.this.getContext(), OneClickLoginView.this.getContext().getString(R.string.net_request_error_retry));
                    return;
                }
                if (loginType == 0) {
                    loginActivity.handleCancelCheckConfirmed("1");
                } else {
                    loginByWechat();
                }
            }
        });
    }

    public void callWechatLogin() {
        loginByWechat();
    }

    public void callCloseLogin() {
        finishLoginPopup();
    }

    public void callOpenPolicyDialog() {
        openPolicyDialog();
    }

    /**
     * Used only for TYPE_POPUP from doLogin, or through callOpenPolicyDialog. It has the same
     * preconditions as the confirm dialog.
     */
    private void openPolicyDialog() {
        if (!(getContext() instanceof LoginActivity) || authEntity == null) {
            return;
        }

        LoginActivity loginActivity = (LoginActivity) getContext();
        if (policyPopup != null && policyPopup.isShowing()) {
            policyPopup.dismiss();
        }
        StatisticsReporter.reportOverallEvent("Overall_Loginprivacypolicy_Show");
        StatisticsReporter.reportEvent("quicklogin_policypopup_#_show");
        loginActivity.getDialogHelper().addAndShowDialog(LoginBottomPrivacyDialog.class);
        LoginBottomPrivacyDialog dialog = (LoginBottomPrivacyDialog) loginActivity.getDialogHelper().getDialog(LoginBottomPrivacyDialog.class);
        if (dialog == null) {
            return;
        }
        dialog.initProtocol(authEntity);
        dialog.setListener(new LoginBottomPrivacyDialog.ClickListener() {
            @Override
            public void onAgree() {
                StatisticsReporter.reportEvent("quicklogin_policypopup_confirm_click");
                HashMap<String, Object> map = new HashMap<>(HashMapUtils.getMinCapacity(1));
                map.put("btn_name", "同意");
                StatisticsReporter.reportOverallEventWithParams("Overall_Loginprivacypolicy_Click", map);

                // Agreeing selects the box, closes the dialog and goes straight to one-click
                // login; WeChat is never continued from here.
                checkImage.setSelected(true);
                loginActivity.getDialogHelper().dismissDialogByType(LoginBottomPrivacyDialog.class);
                if (!NetworkUtil.isNetworkAvailable()) {
                    SetToast.setToastStrShort(OneClickLoginView.this.getContext(), OneClickLoginView.this.getContext().getString(R.string.net_request_error_retry));
                    return;
                }
                loginActivity.handleCancelCheckConfirmed("1");
            }

            @Override
            public void onDisAgree() {
                // Restores the panel hidden by doLogin and shows the guide popup.
                oneClickLayout.setVisibility(VISIBLE);
                StatisticsReporter.reportEvent("quicklogin_policypopup_cancel_click");
                HashMap<String, Object> map = new HashMap<>(HashMapUtils.getMinCapacity(1));
                map.put("btn_name", "不同意");
                StatisticsReporter.reportOverallEventWithParams("Overall_Loginprivacypolicy_Click", map);
                showPolicyGuidePopup();
            }
        });
    }

    public void callShowPolicyPopup() {
        showPolicyGuidePopup();
    }

    /**
     * The popup is created once and its direction fixed then, so a direction change after the
     * first call does not reach it.
     */
    private void showPolicyGuidePopup() {
        Context context = getContext();
        if (!(context instanceof LoginActivity)) {
            return;
        }
        if (policyPopup == null) {
            policyPopup = new PolicyGuidePopup(context);
            policyPopup.setDirection(getPolicyGuidePopupDirection());
        }
        if (!policyPopup.isShowing()) {
            // Direction 1 places the popup above the checkbox. For example, a content height of
            // 100 px and a dp_32 of 64 px give a y offset of -164.
            if (getPolicyGuidePopupDirection() == 1) {
                int i = (int) (policyPopup.getContentHeight() + getResources().getDimension(R.dimen.dp_32));
                policyPopup.showAsDropDown(checkImage, 0, -i, Gravity.LEFT);
            } else {
                policyPopup.showAsDropDown(checkImage, 0, 0, Gravity.LEFT);
            }
        }
        // The shake replays on every call, even when the popup is already showing.
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .playOn(protocolsView);
    }

    /**
     * Base value 2 places the popup below the checkbox.
     */
    public int getPolicyGuidePopupDirection() {
        return 2;
    }


    private void finishLoginPopup() {
        if (getContext() instanceof LoginActivity) {
            ((LoginActivity) getContext()).showPhoneLoginPage();
            if (policyPopup != null && policyPopup.isShowing()) {
                policyPopup.dismiss();
            }
        }
    }

    public boolean isFromSpecialSource() {
        return isSpecialSource;
    }

    /**
     * Only the default type starts WeChat login; other types return without doing anything.
     */
    private void loginByWechat() {
        Context context = getContext();
        if (!(context instanceof LoginActivity)) {
            return;
        }
        if (getLoginType() == TYPE_DEFAULT) {
            LoginActivity loginActivity = ((LoginActivity) context);
            loginActivity.startLoginByEvent("quicklogin_#_wechatlogin_succeed", new WxLoginCallback(this));
        }
    }

    public void setOneKeyBtnText(String text) {
        if (loginButton != null) {
            loginButton.setOneKeyBtnText(text);
        }
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * False both when no entity is set and when the entity reports not open.
     */
    public boolean isAuthAvailable() {
        return authEntity != null && authEntity.isOpen();
    }
}
