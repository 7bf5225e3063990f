/*
 * Builds the phone-number login screen as a FrameLayout: it inflates the account layout, keeps its
 * widgets in public fields and wires each widget to a small listener class in this package, which
 * calls back through the static accessors at the end. Most actions need the host context to be a
 * LoginActivity, which supplies the view model, dialog helper and loading cover; with any other
 * context they do nothing or only end the loading state. Getting a code runs policy, network and
 * format checks, encrypts the number and sends a captcha-open request. Sending the SMS goes
 * through the view model with a captcha result id. The Wechat button passes the same consent gate
 * and ends in the activity's event-driven login.
 */
package com.torlebex.qmuser.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.WechatBinder;
import com.torlebex.qmuser.model.entity.UserStatisticalEntity;
import com.torlebex.qmuser.model.request.CaptchaOpenRequest;
import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.ui.dialog.LoginOrBindPrivacyDialog;
import com.torlebex.qmuser.view.bonus.LoginProtocolsView;
import com.torlebex.qmuser.viewmodel.LoginViewModel;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import java.util.HashMap;
import java.util.List;

import unnamed.AppConfigManager;
import unnamed.EncryptUtil;
import unnamed.LoginJumpUtil;
import unnamed.NetworkUtil;
import unnamed.PolicyGuidePopup;
import unnamed.SmCaptchaHelper;
import unnamed.StatisticsReporter;
import unnamed.StatisticsTracker;
import unnamed.UserAccountUtils;

/**
 * 手机号码登录
 */
public class PhoneNumberLoginView extends FrameLayout {

    /**
     * Height-to-width ratio below which the layout listener may hide the logo, e.g. 1080x1800
     * gives 1.67 and is checked, while 1080x1920 gives about 1.78 and is not.
     */
    public static final float SCREEN_RATIO_THRESHOLD = 1.77F;

    public LoginButton getCodeButton;
    public ImageView wechatLoginIcon;
    public PhoneNumberEditText phoneEditText;
    public ImageView clearPhoneIcon;
    public ImageView policyCheckIcon;
    public LoginProtocolsView policyLayout;
    public TextView lastLoginTips;
    /**
     * Created lazily by showPopupTip and then reused; it is dismissed before the privacy dialog
     * opens.
     */
    public PolicyGuidePopup popupWindow;
    public View inputStateLine;
    /**
     * Entry source; it is passed on to the verify-code page and the display-timing statistic, and
     * getNewUserForceLogin compares it with 5.
     */
    public int sourceFrom;

    public PhoneNumberLoginView(@NonNull Context context) {
        super(context);
        initView();
    }

    public PhoneNumberLoginView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from both constructors and from reinit; every call adds one more inflated account view
     * as a child and registers one more global layout listener.
     */
    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(createAccountView());
        registerLayoutListener();
    }

    private View createAccountView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // attachToRoot is false, so the view comes back unattached: initView adds it, while
        // getAccountView hands it to the caller with the fields now pointing at its widgets.
        View view = layoutInflater.inflate(R.layout.phone_login_account_layout, this, false);
        phoneEditText = view.findViewById(R.id.login_msg_phone_et);
        clearPhoneIcon = view.findViewById(R.id.login_msg_phone_clear);
        inputStateLine = view.findViewById(R.id.input_state_line);
        getCodeButton = view.findViewById(R.id.get_verify_code);
        wechatLoginIcon = view.findViewById(R.id.bt_login_weixin);
        Group wechatGroup = view.findViewById(R.id.wechat_group);
        lastLoginTips = view.findViewById(R.id.last_login_tips);
        policyLayout = view.findViewById(R.id.policy_layout);
        // The check icon belongs to the protocols view, so the consent state lives on that child
        // widget.
        policyCheckIcon = policyLayout.getIvCheck();

        // Wechat visibility is decided once per inflation, so a later change in the binder's
        // setting shows up only after a new inflation.
        if (WechatBinder.getInstance().isWechatLoginEnabled()) {
            wechatGroup.setVisibility(View.VISIBLE);
        } else {
            wechatGroup.setVisibility(View.GONE);
        }

        bindListeners();
        return view;
    }

    /**
     * Gives each widget a fresh listener that holds this view and reads widgets back through the
     * static accessors. It also resets state: the code button starts disabled until text is typed,
     * and the policy box starts unchecked.
     */
    private void bindListeners() {
        /*
         * 输入框监听
         * */
        phoneEditText.setTextChangedListener(new PhoneTextWatcher(this));
        phoneEditText.setOnFocusChangeListener(new PhoneFocusListener(this));
        /*
         * 手机号清除
         * */
        clearPhoneIcon.setOnClickListener(new ClearClickListener(this));
        /*
         * 获取验证码按钮
         * */
        getCodeButton.setButtonEnable(false);
        getCodeButton.setOnClickListener(new GetCodeClickListener(this));
        /*
         * 微信登录按钮
         * */
        wechatLoginIcon.setOnClickListener(new WechatLoginClickListener(this));
        /*
         * 协议勾选
         * */
        policyCheckIcon.setSelected(false);
        policyCheckIcon.setOnClickListener(new PolicyCheckClickListener(this));

        policyLayout.initProtocol(null, "quicklogin_privacybar_privacypolicy_click");
        updateViewState();
    }

    /**
     * Calling this again replaces every listener, clears the policy selection and disables the
     * code button.
     */
    public void rebindListeners() {
        bindListeners();
    }

    private void updateViewState() {
    }

    public void updateViewStatePublic() {
        updateViewState();
    }

    public void reinit() {
        initView();
    }

    /**
     * 注册键盘监听
     */
    private void registerLayoutListener() {
        // Any exception, such as a content frame with no child, is swallowed and leaves the screen
        // without keyboard handling.
        try {
            Context context = getContext();
            if (context instanceof LoginActivity) {
                LoginActivity activity = (LoginActivity) context;
                FrameLayout content = activity.findViewById(android.R.id.content);
                // The listener goes on the first child of the activity's content frame rather than
                // on this view, so it sees layout changes for the whole screen.
                View view = content.getChildAt(0);
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, activity, context));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Each call adds another listener; none is removed here.
     */
    public void refreshLayoutListener() {
        registerLayoutListener();
    }

    /**
     * 聚焦到输入框并显示键盘
     */
    public void focusPhoneInput() {
        // Shows the keyboard and then requests focus; before inflation the field is null and
        // nothing happens.
        if (phoneEditText != null) {
            InputKeyboardUtils.showKeyboard(phoneEditText);
            phoneEditText.requestFocus();
        }
    }

    /**
     * True only when sourceFrom equals 5.
     */
    public boolean getNewUserForceLogin() {
        return sourceFrom == 5;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    /**
     * 格式化获取验证码按钮状态
     */
    public void setMainBtnEnable(boolean isAvailable) {
        // The clear icon and the code button are switched together, so the icon is visible exactly
        // when the button is enabled; the null checks allow calls before inflation.
        if (clearPhoneIcon != null) {
            if (isAvailable) {
                clearPhoneIcon.setVisibility(VISIBLE);
            } else {
                clearPhoneIcon.setVisibility(INVISIBLE);
            }
        }
        if (getCodeButton != null) {
            getCodeButton.setButtonEnable(isAvailable);
        }
    }

    /**
     * 显示协议弹窗
     *
     * @param scene 场景
     */
    private void showPrivacyDialog(int scene) {
        if (getContext() instanceof LoginActivity) {
            LoginActivity activity = (LoginActivity) getContext();
            // An open policy guide popup is closed first so it doesn't stay over the dialog.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            StatisticsTracker.create("My_Popup_Show", "phonelogin", "confirmpopup")
                    .addParam("popup_type", "协议确认")
                    .report("phonelogin_confirmpopup_#_show");

            // The dialog is shown through the activity's helper and then looked up; if the lookup
            // returns null, no listener is bound here. The scene, 0 from the code button and 1
            // from the Wechat button, decides what the confirm button does next.
            activity.getDialogHelper().addAndShowDialog(LoginOrBindPrivacyDialog.class);
            LoginOrBindPrivacyDialog dialog = (LoginOrBindPrivacyDialog) activity.getDialogHelper().getDialog(LoginOrBindPrivacyDialog.class);
            if (dialog == null) {
                return;
            }
            dialog.initProtocol(null);
            dialog.setOnClickListener(new PrivacyDialogClickListener(this, activity, scene));
        }
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 加载动画
     */
    public void setLoading(boolean isLoading) {
        setActivityLoading(isLoading);
    }

    /**
     * Sets the button's loading state and the activity cover together: true shows both, false
     * clears both, while setLoading changes only the cover.
     */
    public void setLoginButtonEnabled(boolean enable) {
        if (getCodeButton != null) {
            getCodeButton.setLoadingState(enable);
        }
        setActivityLoading(enable);
    }

    private void setActivityLoading(boolean loading) {
        if (getContext() instanceof LoginActivity) {
            ((LoginActivity) getContext()).setCoverVisible(loading);
        }
    }

    public boolean isNumberFetched() {
        // False whenever the host isn't a LoginActivity, so the statistics then report the number
        // fetch as failed.
        return getContext() instanceof LoginActivity && ((LoginActivity) getContext()).isNumberInfoValid();
    }

    /**
     * 发送短信验证码
     *
     * @param phoneNumber 手机号码
     */
    @SuppressLint("CheckResult")
    public void sendVerificationCode(@NonNull String phoneNumber, String rid) {
        // Every path that can't send, a wrong host or no view model, clears the loading state so
        // the screen isn't left covered. The rid comes from the captcha listener or from the fixed
        // value in handleNumberFetch.
        Context context1 = getContext();
        if (context1 instanceof LoginActivity) {
            LoginViewModel model = ((LoginActivity) context1).getLoginViewModel();
            if (model == null) {
                setLoginButtonEnabled(false);
                return;
            }
            UserStatisticalEntity statisticalEntity = new UserStatisticalEntity("Overall_GeneralElement_Click")
                    .setPage("anypage")
                    .setPosition("verificationcode")
                    .setType("手机号登录")
                    .setPage_name("手机号登录")
                    .setNewCode("anypage_verificationcode_element_click");
            // The activity's type and the failure event key go to the view model with the
            // statistics entity, and the view model handles the outcome.
            model.sendCaptcha(phoneNumber, rid, ((LoginActivity) context1).getType(), "verification_#_phonelogin_fail", statisticalEntity);
        } else {
            setLoginButtonEnabled(false);
        }
    }

    public void loginWithPhone() {
        String phoneNumber = phoneEditText.getPhoneNumber();
        // An invalid number does nothing at all; without a LoginActivity host the success-toast
        // flag is passed as true.
        if (TextUtil.isMobile(phoneNumber)) {
            if (getContext() instanceof LoginActivity) {
                LoginJumpUtil.startVerifyCodePage(getContext(), sourceFrom, phoneNumber, false, ((LoginActivity) getContext()).shouldShowLoginSuccessToast());
            } else {
                LoginJumpUtil.startVerifyCodePage(getContext(), sourceFrom, phoneNumber, false, true);
            }
        }
    }


    /**
     * 微信登录
     */
    private void loginWithWechat() {
        Context context = getContext();
        if (context instanceof LoginActivity) {
            ((LoginActivity) context).startLoginByEvent("phonelogin_#_wechatlogin_succeed", new WechatLoginCallback(this));
        }
    }

    public void loginWithWechatPublic() {
        loginWithWechat();
    }

    public View getAccountView() {
        return createAccountView();
    }

    public void setPolicySelectStatus(boolean isSelect) {
        policyCheckIcon.setSelected(isSelect);
    }

    /**
     * With a valid number, true ends the loading state and opens the captcha, whose success sends
     * the code with its own rid, while false sends the code at once with a fixed rid. Numbers that
     * fail the format check are ignored.
     */
    public void handleNumberFetch(boolean isSuccessful) {
        String phoneNumber = phoneEditText.getPhoneNumber();
        if (TextUtil.isMobile(phoneNumber)) {
            if (isSuccessful) {
                setLoginButtonEnabled(false);
                showSmCaptcha(phoneNumber);
            } else {
                sendVerificationCode(phoneNumber, "20180817160958967672365a4t3bf655");
            }
        }
    }

    public void verifyCaptcha(String phoneNumber) {
        showSmCaptcha(phoneNumber);
    }

    /**
     * Does nothing outside a LoginActivity; the listener keeps the number so the captcha result is
     * sent together with it.
     */
    private void showSmCaptcha(final String phoneNumber) {
        Context context = getContext();
        if (!(context instanceof LoginActivity)) {
            return;
        }

        SmCaptchaHelper.showCaptcha((LoginActivity) context, new CaptchaVerifyListener(this, phoneNumber));
    }

    /**
     * Checks run in order, and each failure clears the loading state the caller turned on: missing
     * context or model, then no network, then an invalid number with a toast. A valid number is
     * encrypted asynchronously, and only its encrypted form goes into the captcha-open request.
     */
    @SuppressLint("CheckResult")
    public void requestCaptcha(final LoginViewModel viewModel, PhoneNumberEditText phoneEditText) {
        Context context = getContext();

        if (context == null || viewModel == null) {
            setLoginButtonEnabled(false);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            setLoginButtonEnabled(false);
            SetToast.setToastStrShort(getContext(), context.getString(R.string.net_error));
            return;
        }

        // Reads the parameter, which shadows the field of the same name; both callers pass that
        // field.
        final String phoneNumber = phoneEditText.getPhoneNumber();
        if (TextUtil.isMobile(phoneNumber)) {
            EncryptUtil.encrypt(new String[]{phoneNumber}, new EncryptCallback() {
                @Override
                public void onResult(@NonNull List<String> result) {
                    // One number goes in, so only the first result is used; an empty result stops
                    // here and no request is sent.
                    String encryptPhone = result.get(0);

                    if (TextUtil.isEmpty(encryptPhone)) {
                        return;
                    }

                    CaptchaOpenRequest openRequest = new CaptchaOpenRequest();
                    openRequest.setEncrypt_phone(encryptPhone);
                    viewModel.checkCaptchaOpen(openRequest, "verification_#_phonelogin_fail");
                }
            });
        } else {
            setLoginButtonEnabled(false);
            SetToast.setToastStrShort(getContext(), context.getString(R.string.login_please_enter_phone));
        }
    }

    /**
     * 显示勾选协议的提示弹窗并抖动协议栏
     */
    private void showPopupTip() {
        // Builds the popup once with type 2 and then reuses it, showing it below the check icon
        // only when it is not already visible; the one-second shake of the policy bar plays on
        // every call.
        Context context = getContext();
        if (context instanceof LoginActivity) {
            if (popupWindow == null) {
                popupWindow = new PolicyGuidePopup(context);
                popupWindow.setType(2);
            }
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(policyCheckIcon, 0, 0, Gravity.LEFT);
            }

            YoYo.with(Techniques.Shake).duration(1000).playOn(policyLayout);
        }
    }

    public LoginViewModel getViewModel() {
        return obtainViewModel();
    }

    /**
     * Returns null outside a LoginActivity; requestCaptcha treats null as a reason to stop and end
     * loading.
     */
    private LoginViewModel obtainViewModel() {
        Context context = getContext();
        if (context instanceof LoginActivity) {
            return ((LoginActivity) context).getLoginViewModel();
        }
        return null;
    }

    public void showPopupTipPublic() {
        showPopupTip();
    }

    /**
     * =================== 统计 ===================
     */

    private void reportPopupClick(String name) {
        // Capacity comes from HashMapUtils for five entries; display timing is added by a helper
        // from sourceFrom, and type is 2 when online earning is on and 1 otherwise.
        HashMap<String, Object> map = new HashMap<>(HashMapUtils.getMinCapacity(5));
        map.put("popup_type", "全屏弹窗");
        map.put("btn_name", name);
        map.put("type", AppConfigManager.getInstance().isOnlineEarningEnabled() ? "2" : "1");
        UserAccountUtils.putDisplayTiming(map, sourceFrom);
        // Depends on the host activity, so reports from any other context always say the fetch
        // failed.
        map.put("display_type", isNumberFetched() ? "取号成功" : "取号失败");
        StatisticsReporter.reportEvent("Overall_Loginpage_Click", map);
    }

    public void reportPopupClickPublic(String name) {
        reportPopupClick(name);
    }

    public void showPrivacyDialogPublic(int scene) {
        showPrivacyDialog(scene);
    }

    /**
     * Static forwarders that let the listener classes in this package reach fields and private
     * methods; each one reads from or calls the given instance without checks.
     */
    public static View getInputStateLine(PhoneNumberLoginView view) {
        return view.inputStateLine;
    }

    public static PhoneNumberEditText getPhoneEditText(PhoneNumberLoginView view) {
        return view.phoneEditText;
    }

    public static ImageView getClearPhoneIcon(PhoneNumberLoginView view) {
        return view.clearPhoneIcon;
    }

    public static ImageView getPolicyCheckIcon(PhoneNumberLoginView view) {
        return view.policyCheckIcon;
    }

    public static void showPrivacyDialogOf(PhoneNumberLoginView view, int scene) {
        view.showPrivacyDialog(scene);
    }

    public static LoginViewModel resolveViewModel(PhoneNumberLoginView view) {
        return view.obtainViewModel();
    }

    public static void reportPopupClickOf(PhoneNumberLoginView view, String name) {
        view.reportPopupClick(name);
    }

    public static void loginWithWechatOf(PhoneNumberLoginView view) {
        view.loginWithWechat();
    }

    public static void showPopupTipOf(PhoneNumberLoginView view) {
        view.showPopupTip();
    }
}
