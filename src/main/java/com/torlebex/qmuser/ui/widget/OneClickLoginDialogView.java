/*
 * Builds the one-click login popup, which sits at the bottom of the screen or in the middle
 * depending on the inherited gravity, and reports analytics for it. bindListeners looks up the
 * views, hides the other login buttons, wires the close and other-login taps and applies the
 * bottom or centered styling. It must run before showOneKeyLogin or onHide, which switch the popup
 * between the phone-number state and the fallback state and use the spacer views without null
 * checks. The inherited sourceFrom (2, 3 or 4), the gravity and the displayFrom field (11 to 14)
 * choose the event names and labels sent to StatisticsReporter, directly or through
 * trackLoginEvent.
 */
package com.torlebex.qmuser.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.ui.LoginDialogActivity;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.HashMap;

import unnamed.AppConfigManager;
import unnamed.FastClickUtil;
import unnamed.OperatorAuthInfo;
import unnamed.PreferenceHelper;
import unnamed.SkinDrawableHelper;
import unnamed.StatisticsReporter;

/**
 * 一键登录  对话框
 */

public class OneClickLoginDialogView extends OneClickLoginView {

    /**
     * Patch redirect slot read by each PatchProxy.proxy check below; when the proxy reports the
     * call as supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView loginTipView;
    public TextView loginOtherView;//其他登录方式
    /**
     * topSpace and bottomSpace are toggled in opposite ways: showOneKeyLogin shows bottomSpace and
     * hides topSpace, and onHide does the reverse; both start GONE after bindListeners.
     */
    public Space topSpace;
    public Space bottomSpace;//底部分割
    public TextView loginDescView;

    public LinearLayout.LayoutParams rootLayoutParams;

    /**
     * Pixel sizes resolved from dimension resources in bindListeners; they stay zero until that
     * method runs.
     */
    public int horizontalMargin;
    public int spacing32;
    public int spacing4;
    public int spacing20;
    /**
     * closePadding (dp_15) pads the close icon in the centered popup, and closePaddingLarge
     * (dp_12) pads it in the bottom popup.
     */
    public int closePadding;//大号内边距
    public int closePaddingLarge;
    public int closeMarginEnd;//弹窗关闭按钮End
    /**
     * Selects the display_timing label in getDisplayTiming; it is assigned only after the
     * superclass constructor returns, so a timing read during that call sees 0 and gets an empty
     * string.
     */
    public int displayFrom;
    //登录弹窗样式
    public LinearLayout rootLayout;
    public ConstraintLayout subOneClickLayout;


    /**
     * When the host is a LoginActivity holding a cached operator number and isSpecialSource is
     * set, this goes straight to the phone-number state; showOneKeyLogin uses the spacer views, so
     * bindListeners must already have run inside the superclass constructor.
     */
    public OneClickLoginDialogView(@NonNull Context context, int loginPosition, String title, int displayFrom) {
        super(context, loginPosition, title, displayFrom);
        this.displayFrom = displayFrom;
        if (context instanceof LoginActivity) {
            OperatorAuthInfo numberInfoEntity = ((LoginActivity) context).getNumberInfoEntity();
            if (numberInfoEntity != null && isSpecialSource) {
                showOneKeyLogin(numberInfoEntity);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.one_click_login_dialog_layout;
    }


    @Override
    public void bindListeners(View rootView) {
        // A supported redirect replaces the whole body, including the super call and all the view
        // setup after it.
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 32102, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindListeners(rootView);
        // Resolves each dimension to pixels once for the current display, so later steps reuse
        // these values instead of reading the resources again.
        horizontalMargin = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_36);
        spacing32 = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_32);
        spacing20 = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_20);
        closePadding = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_15);
        closePaddingLarge = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_12);
        closeMarginEnd = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_8);
        spacing4 = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_4);
        // Starting state: the tip and the other-login link are visible, and both spacers and the
        // description are hidden; showOneKeyLogin, onHide and setTvLoginTipDesc change these
        // later.
        loginTipView = rootView.findViewById(R.id.tv_login_tip);
        loginTipView.setVisibility(VISIBLE);
        topSpace = rootView.findViewById(R.id.space);
        topSpace.setVisibility(GONE);
        bottomSpace = rootView.findViewById(R.id.space1);
        bottomSpace.setVisibility(GONE);
        loginDescView = rootView.findViewById(R.id.tv_login_desc);
        loginDescView.setVisibility(GONE);
        loginOtherView = rootView.findViewById(R.id.tv_login_other);
        loginOtherView.setVisibility(VISIBLE);
        loginOtherView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops taps that FastClickUtil flags as a quick double tap, so the switch and its
                // events fire only once.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Dismisses the policy guide popup first so it does not stay on screen over the
                // other-login view.
                if (policyPopup != null && policyPopup.isShowing()) {
                    policyPopup.dismiss();
                }
                // Only a LoginDialogActivity host switches modes; in any other host the tap does
                // nothing beyond the popup dismissal. The event name tests gravity directly:
                // BOTTOM gives the pagebottom name, and any other gravity gives the pagemiddle
                // name.
                if (getContext() instanceof LoginDialogActivity) {
                    ((LoginDialogActivity) getContext()).switchToOtherLogin();
                    ((LoginDialogActivity) getContext()).setOneClickLogin(false);
                    StatisticsReporter.reportEvent(gravity == Gravity.BOTTOM ? "pagebottom_quickloginpopup_other_click" : "pagemiddle_quickloginpopup_other_click");
                    // popType is null here, so trackLoginEvent takes the popup label from gravity.
                    trackLoginEvent("Overall_Loginpage_Click", "其他登录方式", null);
                }
            }
        });
        ImageView closeImageView = rootView.findViewById(R.id.iv_close);
        closeImageView.setVisibility(VISIBLE);
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Finishes the host only if it is a LoginActivity that is not yet destroyed, and
                // reports the close events only in that case.
                if (getContext() instanceof LoginActivity && !((LoginActivity) getContext()).isDestroyed()) {
                    ((LoginActivity) getContext()).finish();
                    StatisticsReporter.reportEvent(gravity == Gravity.BOTTOM ? "pagebottom_quickloginpopup_close_click" : "pagemiddle_quickloginpopup_close_click");
                    trackLoginEvent("Overall_Loginpage_Click", "关闭", null);
                }
            }
        });
        // Hides the other login buttons, their labels and the last-login hint, so this popup
        // offers only one-click login and the other-login link.
        rootView.findViewById(R.id.phone_vercode_login_tv).setVisibility(GONE);
        rootView.findViewById(R.id.wechat_login_tv).setVisibility(GONE);
        rootView.findViewById(R.id.bt_phone_vercode_login).setVisibility(GONE);
        rootView.findViewById(R.id.bt_login_weixin).setVisibility(GONE);
        rootView.findViewById(R.id.last_login_tips).setVisibility(GONE);
        rootLayout = rootView.findViewById(R.id.ll_root);
        subOneClickLayout = rootView.findViewById(R.id.rl_sub_one_click_login);
        // The cast requires the parent of subOneClickLayout to be a LinearLayout; any other parent
        // makes bindListeners throw ClassCastException.
        rootLayoutParams = (LinearLayout.LayoutParams) subOneClickLayout.getLayoutParams();
        // Sets full width and content height; the gravity branch below then sets margins on this
        // same params object.
        rootLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        subOneClickLayout.setLayoutParams(rootLayoutParams);
        // The bottom popup gets its own background, sp_24 number text, no side margins, dp_12
        // close padding with a dp_8 end margin and a dp_44 login button. Any other gravity takes
        // the centered branch: a different background, sp_22 text, dp_36 side margins, dp_15 close
        // padding and a dp_40 button.
        if (gravity == Gravity.BOTTOM) {
            SkinDrawableHelper.setBackground(subOneClickLayout, R.drawable.qmskin_shape_round_bg_fff_tl_tr_12dp_dark_day);
            phoneNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_24));

            rootLayout.setGravity(Gravity.BOTTOM);
            rootLayoutParams.setMargins(0, 0, 0, 0);
            closeImageView.setPadding(closePaddingLarge, closePaddingLarge, closePaddingLarge, closePaddingLarge);
            ((ConstraintLayout.LayoutParams) closeImageView.getLayoutParams()).setMargins(0, 0, closeMarginEnd, 0);
            ((ConstraintLayout.LayoutParams) loginButton.getLayoutParams()).height = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_44);
        } else {
            SkinDrawableHelper.setBackground(subOneClickLayout, R.drawable.qmskin_shape_round_bg_fff_12dp_day);
            phoneNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_22));
            rootLayout.setGravity(Gravity.CENTER);
            rootLayoutParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
            closeImageView.setPadding(closePadding, closePadding, closePadding, closePadding);
            ((ConstraintLayout.LayoutParams) closeImageView.getLayoutParams()).setMargins(0, 0, 0, 0);
            ((ConstraintLayout.LayoutParams) loginButton.getLayoutParams()).height = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_40);
        }
        // Keeps the layout's default tip text when loginTipTitle is empty.
        if (TextUtil.isNotEmpty(loginTipTitle)) {
            loginTipView.setText(loginTipTitle);
        }
        // Counts each display from a special source. The default 0 covers a missing key, so the
        // first display stores 1 and the next one stores 2.
        if (isSpecialSource) {
            PreferenceHelper.getCommonPreference().putInt("KEY_READER_GUIDE_LOGIN_SHOW_TIMES", PreferenceHelper.getCommonPreference().getInt("KEY_READER_GUIDE_LOGIN_SHOW_TIMES", 0) + 1);
        }
    }

    @Override
    public int getPolicyGuidePopupDirection() {
        return 1;
    }

    @Override
    public int getLoginType() {
        // Maps gravity to a type code: CENTER gives 2, and every other gravity, BOTTOM included,
        // gives 1. The report methods branch on this code.
        return gravity == Gravity.CENTER ? 2 : 1;
    }

    /**
     * Public wrappers that let callers outside this class use the private source checks and event
     * helpers.
     */
    public boolean isVipTourist() {
        return checkVipTourist();
    }

    public boolean isTicketSuccess() {
        return checkTicketSuccess();
    }

    public boolean isFollowLimit() {
        return checkFollowLimit();
    }

    public void reportLoginEvent(String eventID, String btnName, String popType) {
        trackLoginEvent(eventID, btnName, popType);
    }

    public String getDialogDisplayTiming() {
        return getDisplayTiming();
    }

    @Override
    public void reportLoginClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //【点击】快速登录弹窗的一键登录按钮
        if (getLoginType() == 1) {
            StatisticsReporter.reportEvent("pagebottom_quickloginpopup_quicklogin_click");
        } else if (getLoginType() == 2) {
            StatisticsReporter.reportEvent("pagemiddle_quickloginpopup_quicklogin_click");
        }

        // For type 1, popupType stays empty and eventID stays Overall_Loginpage_Click. For type 2,
        // a ticket or VIP-tourist source switches to the guide event with its label. Example:
        // sourceFrom 3 at CENTER sends Overall_Guideloginpage_Click with the vote-guide label,
        // then ticketsuccess_quickloginpopup_quicklogin_click.
        String popupType = "";
        String eventID = "Overall_Loginpage_Click";
        if (getLoginType() != 1) {
            if (checkTicketSuccess()) {
                //投票引导的登录
                popupType = "投票引导的登录";
                eventID = "Overall_Guideloginpage_Click";
            } else if (checkVipTourist()) {
                popupType = "游客账号会员权益提醒引导登录";
                eventID = "Overall_Guideloginpage_Click";
            } else {
                eventID = "Overall_Loginpage_Click";
            }
        }

        trackLoginEvent(eventID, "一键登录", popupType);
        // This chain tests VIP before ticket, the reverse of the order above, but sourceFrom holds
        // a single value, so at most one branch matches in each chain.
        if (checkVipTourist()) {
            //【点击】快速登录弹窗的一键登录按钮
            StatisticsReporter.reportEvent("vip_touristremind_quicklogin_click");
        } else if (checkTicketSuccess()) {
            //【点击】快速登录弹窗的一键登录按钮
            StatisticsReporter.reportEvent("ticketsuccess_quickloginpopup_quicklogin_click");
        } else if (checkFollowLimit()) {
            //【点击】快速登录弹窗的一键登录按钮
            StatisticsReporter.reportEvent("followlimit_quickloginpopup_quicklogin_click");
        }
    }

    /**
     * 上报登录成功
     */
    @Override
    public void reportLoginSucceed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the type-based event, then a source-specific one; sourceFrom 2 (VIP tourist) gets
        // no second event here.
        if (getLoginType() == 1) {
            StatisticsReporter.reportEvent("pagebottom_quickloginpopup_quicklogin_succeed");
        } else if (getLoginType() == 2) {
            StatisticsReporter.reportEvent("pagemiddle_quickloginpopup_quicklogin_succeed");
        }

        if (checkTicketSuccess()) {
            StatisticsReporter.reportEvent("ticketsuccess_quicklogin_quicklogin_succeed");
        } else if (checkFollowLimit()) {
            StatisticsReporter.reportEvent("followlimit_quicklogin_quicklogin_succeed");
        }
    }

    /**
     * 上报【show】快速登录弹窗页
     */
    @Override
    public void showEntity(@NonNull OperatorAuthInfo numberInfoEntity) {
        if (PatchProxy.proxy(new Object[]{numberInfoEntity}, this, changeQuickRedirect, false, 32104, new Class[]{OperatorAuthInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass handles the entity first; for special sources the show events are skipped
        // entirely.
        super.showEntity(numberInfoEntity);
        if (isSpecialSource) {
            return;
        }
        // 底部进去的
        if (gravity == Gravity.BOTTOM) {
            StatisticsReporter.reportEvent("pagebottom_quickloginpopup_quicklogin_show");
        } else {
            StatisticsReporter.reportEvent("pagemiddle_quickloginpopup_quicklogin_show");
        }

        // Uses the same labelling as reportLoginClick, but keyed on gravity == BOTTOM instead of
        // getLoginType.
        String popupType = "";
        String eventID = "Overall_Loginpage_Show";
        if (gravity != Gravity.BOTTOM) {
            //  中部弹窗
            if (checkTicketSuccess()) {
                popupType = "投票引导的登录";
                eventID = "Overall_Guideloginpage_Show";
            } else if (checkVipTourist()) {
                //  游客账号会员权益提醒引导登录
                popupType = "游客账号会员权益提醒引导登录";
                eventID = "Overall_Guideloginpage_Show";
            } else {
                //   普通一键登录
                eventID = "Overall_Loginpage_Show";
            }
        }
        trackLoginEvent(eventID, "一键登录，其他登录方式", popupType);
        if (checkVipTourist()) {
            StatisticsReporter.reportEvent("vip_touristremind_quicklogin_show");
        } else if (checkTicketSuccess()) {
            //【show】快速登录弹窗页
            StatisticsReporter.reportEvent("ticketsuccess_quickloginpopup_#_show");
        } else if (checkFollowLimit()) {
            //【show】快速登录弹窗页
            StatisticsReporter.reportEvent("followlimit_quickloginpopup_#_show");
        }
    }

    /**
     * 判断是否为游客账号会员权益提醒引导（2）
     */
    private boolean checkVipTourist() {
        // sourceFrom is inherited; the three checks exclude each other because each compares it
        // with a different constant.
        return 2 == sourceFrom;
    }

    /**
     * 判断是否为投票引导（3）
     */
    private boolean checkTicketSuccess() {
        return 3 == sourceFrom;
    }

    /**
     * 判断是否为追更引导的登录（4：追更引导）
     */
    private boolean checkFollowLimit() {
        return 4 == sourceFrom;
    }

    @Override
    public void onShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports a fixed fetch-failed click with the bottom-popup label and the go-to-login
        // button name, whatever the gravity or isAuthAvailable; type is 2 when online earning is
        // enabled, otherwise 1.
        HashMap<String, Object> params = new HashMap<>(HashMapUtils.getMinCapacity(5));
        params.put("popup_type", "半屏底部弹窗");
        params.put("btn_name", "去登录");
        params.put("display_type", "取号失败");
        params.put("type", AppConfigManager.getInstance().isOnlineEarningEnabled() ? "2" : "1");
        params.put("display_timing", getDisplayTiming());
        StatisticsReporter.reportEventParams("Overall_Loginpage_Click", params);
    }

    private void trackLoginEvent(String eventID, String btnName, String popType) {
        if (PatchProxy.proxy(new Object[]{eventID, btnName, popType}, this, changeQuickRedirect, false, 32110,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>(HashMapUtils.getMinCapacity(5));
        // display_type follows isAuthAvailable at report time, not the state last shown on screen.
        params.put("display_type", isAuthAvailable() ? "取号成功" : "取号失败");
        params.put("btn_name", btnName);
        params.put("type", AppConfigManager.getInstance().isOnlineEarningEnabled() ? "2" : "1");
        params.put("display_timing", getDisplayTiming());
        // When TextUtil.isNotEmpty rejects popType, the label comes from gravity: the bottom-popup
        // label for BOTTOM and the middle-popup label for anything else.
        if (TextUtil.isNotEmpty(popType)) {
            params.put("popup_type", popType);
        } else {
            params.put("popup_type", gravity == Gravity.BOTTOM ? "半屏底部弹窗" : "半屏中部弹窗");
        }
        StatisticsReporter.reportEventParams(eventID, params);
    }

    private String getDisplayTiming() {
        // Values 11 to 14 map to the download, add-to-shelf, underline and bookmark reminder
        // labels; any other value, 0 included, gives an empty string.
        if (11 == displayFrom) {
            return "下载登录提醒";
        } else if (12 == displayFrom) {
            return "加书架登录提醒";
        } else if (13 == displayFrom) {
            return "划线登录提醒";
        } else if (14 == displayFrom) {
            return "书签登录提醒";
        }
        return "";
    }

    @Override
    public void showOneKeyLogin(OperatorAuthInfo entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 32107, new Class[]{OperatorAuthInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        super.showOneKeyLogin(entity);
        // Phone-number state: isAgreed is reset to false, while onHide sets it to true. The two
        // methods mirror each other's visibility, button text, spacers and show event.
        isAgreed = false;
        // The number view is shown only when the entity carries a non-empty number; otherwise it
        // keeps its current visibility and text.
        if (phoneNumberText != null && TextUtil.isNotEmpty(entity.getPhoneNumber())) {
            phoneNumberText.setVisibility(VISIBLE);
            phoneNumberText.setText(entity.getPhoneNumber());
        }
        if (loginOtherView != null) {
            loginOtherView.setVisibility(VISIBLE);
        }
        if (protocolsView != null) {
            protocolsView.setVisibility(VISIBLE);
        }
        if (loginButton != null) {
            loginButton.setOneKeyBtnText(R.string.current_number_one_click_login);
        }
        // No null checks here, so bindListeners must already have assigned both spacers.
        topSpace.setVisibility(GONE);
        bottomSpace.setVisibility(VISIBLE);
        // The show event always carries the bottom-popup label and fetch success, whatever the
        // gravity.
        StatisticsReporter.newEvent("Overall_Loginpage_Show")
                .put("popup_type", "半屏底部弹窗")
                .put("btn_name", "一键登录")
                .put("type", AppConfigManager.getInstance().isOnlineEarningEnabled() ? "2" : "1")
                .put("display_type", "取号成功")
                .put("display_timing", getDisplayTiming())
                .send();
    }

    @Override
    public void onHide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fallback state: the number, other-login and protocol views are hidden, isAgreed is set
        // to true and the button text switches to R.string.login_go; the show event reports a
        // failed number fetch.
        isAgreed = true;
        if (phoneNumberText != null) {
            phoneNumberText.setVisibility(GONE);
        }
        if (loginOtherView != null) {
            loginOtherView.setVisibility(GONE);
        }
        if (protocolsView != null) {
            protocolsView.setVisibility(GONE);
        }
        if (loginButton != null) {
            loginButton.setOneKeyBtnText(R.string.login_go);
        }
        topSpace.setVisibility(VISIBLE);
        bottomSpace.setVisibility(GONE);
        StatisticsReporter.newEvent("Overall_Loginpage_Show")
                .put("popup_type", "半屏底部弹窗")
                .put("btn_name", "去登录")
                .put("type", AppConfigManager.getInstance().isOnlineEarningEnabled() ? "2" : "1")
                .put("display_type", "取号失败")
                .put("display_timing", getDisplayTiming())
                .send();
    }

    /**
     * 设置多段文案
     *
     * @param desc 字符串
     */
    public void setTvLoginTipDesc(CharSequence desc) {
        if (PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 32103, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty desc leaves the description as it was, which is GONE after bindListeners unless
        // an earlier call showed it.
        if (TextUtil.isNotEmpty(desc)) {
            loginDescView.setText(desc);
            loginDescView.setVisibility(VISIBLE);
        }
    }
}
