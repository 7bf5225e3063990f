/*
 * Runs a two-page login screen in a CustomViewPager. Page 0 logs in with a fetched
 * NumberInfoEntity, and page 1 is the phone-number fallback. The screen ends with RESULT_OK once a
 * user id exists, or RESULT_CANCELED when it is left without logging in. inject reads intent
 * extras, gets the LoginViewModel and subscribes to its LiveData; createSuccessView and initView
 * build the views, initData builds the adapter, and onLoadData picks the starting page. The page
 * choice is settled through loginFlag, which the number-info observer and a 500 ms fallback timer
 * both use, while a cover view blocks input during a request and EventBus events drive the loading
 * view and finishing.
 */
package com.torlebex.qmuser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.qm.auth.entity.NumberInfoEntity;
import com.torlebex.qmres.CustomViewPager;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;
import com.torlebex.qmsdk.base.entity.Pair;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.LoginGate;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.WechatBinder;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.request.LoginRequest;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.model.response.UserInfoResponse;
import com.torlebex.qmuser.ui.adapters.LoginAdapter;
import com.torlebex.qmuser.ui.adapters.LoginDialogAdapter;
import com.torlebex.qmuser.ui.dialog.CancelReLoadDialog;
import com.torlebex.qmuser.view.dialog.RenounceAccountLogoutDialog;
import com.torlebex.qmuser.viewmodel.LoginViewModel;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfigManager;
import unnamed.AppContext;
import unnamed.CacheStorage;
import unnamed.ChannelManager;
import unnamed.GsonHolder;
import unnamed.HomeDialogManager;
import unnamed.LoginCallback;
import unnamed.LoginJumpUtil;
import unnamed.LoginPageReporter;
import unnamed.LoginStateUtil;
import unnamed.SharedPrefsHelper;
import unnamed.SkinUtils;
import unnamed.StatisticsReporter;
import unnamed.StatisticsTracker;
import unnamed.StatusBarHelper;
import unnamed.TouristConfig;
import unnamed.UserAccountUtils;
import unnamed.UserInfoManager;
import unnamed.WxLoginListener;
import unnamed.PageRoute;

/**
 * Login screen for the user /login route. Subclasses can swap the adapter through
 * createLoginAdapter and react through the empty hooks onLoginPageSelected and
 * onQuickLoginUnavailable.
 */
@PageRoute(host = "user", path = "/login")
public class LoginActivity extends BaseUserActivity {
    /**
     * Values sent as cancel_check. buildLoginRequest falls back to CANCEL_CHECK_YES when no value
     * is stored, and the right button of the cancel-relogin dialog stores CANCEL_CHECK_NO.
     */
    public static final String CANCEL_CHECK_YES = "1";
    public static final String CANCEL_CHECK_NO = "0";
    /**
     * Pager positions. showLoginPage sets loginPageType and sends statistics by these two indices.
     */
    public static final int QUICK_LOGIN_PAGE_INDEX = 0;
    public static final int PHONE_LOGIN_PAGE_INDEX = 1;


    public final String TAG = "LoginActivity";

    /**
     * Static, so every instance shares it and it keeps its last value after the screen closes.
     * showLoginPage sets it to 10001 or 10002, and requestLoginWithEntity passes it to b0.
     */
    public static int loginPageType = 10000;

    public String loginType = "0";

    public View backButton;

    /**
     * Read from KEY_LOGIN_SUCCESS_TOAST in inject, default true. It is passed to the captcha page
     * and to each login call through shouldShowLoginSuccessToast.
     */
    public boolean showLoginSuccessToast = true;

    /**
     * 只切换到手机号登录页
     */
    public boolean justSwitchPhoneLogin = false;

    /**
     * 运营商接口信息
     */
    public NumberInfoEntity numberInfoEntity;

    /**
     * 登录页是否已确定，1 表示已确定
     */
    public final AtomicInteger loginFlag = new AtomicInteger();

    /**
     * 一键登录请求使用的 cancel_check，为空时按 "1" 处理
     */
    public String cancelCheck;

    /**
     * Captured in initDialog. exitLoginPage and onKeyDown dereference it, so initDialog must have
     * run before the first close click or back press.
     */
    public KMDialogHelper dialogHelper;

    public LoginViewModel loginViewModel;

    /**
     * Set in inject. isLastLoginWechat treats a null value as false.
     */
    public CacheStorage preferences;

    /**
     * From KEY_LOGIN_SOURCE, default 0. Values 11 to 14 select the phone-source logic, 5 the
     * tourist entry, and 2001 to 2003 isRetryLoginSource. It is passed to every view-model login
     * call and to statistics.
     */
    public int loginSource;

    /**
     * Overlay raised while a login request runs. The empty click listener set in initData makes it
     * take taps, so they do not reach the pages under it.
     */
    public View coverView;

    /**
     * Number of logo taps in the current window; lastLogoClickTime holds the time of the window's
     * first tap. Both are used by the logo listener in initData.
     */
    public int logoClickCount = 0;

    public long lastLogoClickTime = 0;

    /**
     * Created in initData. Its d() and b() objects are the targets of the apply, reset and refresh
     * helpers, which skip silently while the adapter or that object is null.
     */
    public LoginAdapter loginAdapter;

    public CustomViewPager viewPager;

    public View logoView;

    /**
     * Finishes the given activity with RESULT_OK only when UserInfoManager already holds a user
     * id; otherwise it does nothing.
     */
    private void finishIfLoggedIn(Activity activity, String className) {
        if (UserInfoManager.getInstance().hasUserId()) {
            activity.setResult(RESULT_OK);
            activity.finish();
        }
    }

    public void finishLoginIfLoggedIn(Activity activity, String className) {
        finishIfLoggedIn(activity, className);
    }

    @Override
    public boolean needInject() {
        return true;
    }

    @Override
    public String getTitleBarName() {
        return "";
    }

    @Override
    public boolean isActivityTitleBarEnable() {
        return false;
    }

    @Override
    public boolean isSlidingPaneBackEnable() {
        return false;
    }

    @Override
    public View createSuccessView() {
        // Registration is guarded because EventBus rejects registering the same subscriber twice;
        // onDestroy undoes it. A sticky UserServiceEvent posted earlier is delivered at
        // registration, so the screen can finish right away if login already completed.
        View loadView = LayoutInflater.from(this).inflate(R.layout.user_activity_main_login_account_earn, null);
        StatusBarHelper.setTransparent(this, true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData dereferences viewPager and coverView, which initView assigns, so initView must
        // run first.
        initView(loadView);
        return loadView;
    }

    @Override
    public void initData() {
        ChannelManager.saveDeviceId();

        // Built through the overridable createLoginAdapter, so a subclass can supply a
        // LoginDialogAdapter; showLoginPage and exitLoginPage check for that type.
        loginAdapter = createLoginAdapter();
        viewPager.setScrollLeftRight(false);
        viewPager.setNeedScrollAnim(true);
        viewPager.setAdapter(loginAdapter);
        viewPager.addOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Forwards the selected position to the onLoginPageSelected hook, which is empty
                // here.
                onLoginPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // An empty listener still makes the cover clickable, so taps on it are consumed instead of
        // reaching the pages under it.
        coverView.setOnClickListener(v -> {
        });

        logoView = findViewById(R.id.logo);
        // Hidden gesture that counts logo taps made within 6 seconds of the first tap. Reaching 3
        // taps in debug builds or 15 otherwise calls resetQuickLoginView and restarts the count.
        // Example in a release build: taps spread from 0 s to 5.9 s reach 15 and trigger the
        // reset. A tap at 6.5 s while the count is still short sets the count to 0 without being
        // counted, and the next tap opens a new window.
        logoView.setOnClickListener(v -> {
            if (logoClickCount == 0) {
                lastLogoClickTime = System.currentTimeMillis();
            }
            long gap = System.currentTimeMillis() - lastLogoClickTime;
            // A negative gap, from the system clock moving back, ignores the tap and leaves the
            // count unchanged.
            if (gap < 0) {
                return;
            } else if (gap > 6000) {
                logoClickCount = 0;
                return;
            }
            logoClickCount++;
            int needClickCount = AppContext.debug ? 3 : 15; // debug模式3次，正式包15次
            if (logoClickCount >= needClickCount) {
                logoClickCount = 0;
                resetQuickLoginView();
            }
        });
    }

    /**
     * Overridable factory. The adapter receives loginSource at creation, so it sees the value
     * inject read from the intent.
     */
    public LoginAdapter createLoginAdapter() {
        return new LoginAdapter(this, loginSource);
    }

    public void onLoginPageSelected(int index) {
    }

    @Override
    public void initDialog(KMDialogHelper dialogHelper) {
        super.initDialog(dialogHelper);
        // Kept so exitLoginPage and onKeyDown can check for, and dismiss, the topmost dialog.
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void inject() {
        // Missing extras fall back to their defaults: success toast on, no forced phone page,
        // source 0.
        Intent intent = getIntent();
        if (intent != null) {
            showLoginSuccessToast = intent.getBooleanExtra("KEY_LOGIN_SUCCESS_TOAST", true);
            justSwitchPhoneLogin = intent.getBooleanExtra("KEY_JUST_SWITCH_PHONE_LOGIN", false);
            loginSource = intent.getIntExtra("KEY_LOGIN_SOURCE", 0);
        }
        // The ViewModel is scoped to this activity, so the same instance survives configuration
        // changes and backs every observer below.
        loginViewModel = new ViewModelProvider(LoginActivity.this).get(LoginViewModel.class);
        preferences = SharedPrefsHelper.getInstance().getCacheStorage(this);
        // initObserve dereferences loginViewModel, so it must stay after the line that assigns it.
        initObserve();
    }

    public void initObserve() {
        // A true value calls loginAdapter.e(). A false or null value falls back to the phone page,
        // focuses the input through d() and hides the cover.
        loginViewModel.J().observe(this, aBoolean -> {
            if (aBoolean != null && aBoolean) {
                loginAdapter.e();
            } else {
                showPhoneLoginPage();
            }
        });
        // 提醒注销
        loginViewModel.P().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                // The raw Observer delivers an Object, so the value is cast here. A null value
                // shows nothing.
                UserInfoResponse.Data data = (UserInfoResponse.Data) object;
                if (data != null) {
                    showRenounceAccountDialog(data.getDetail(), data.getToken());
                }
            }
        });
        // 显示取消重新登录弹窗
        loginViewModel.D().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                Pair<String, String> obj = (Pair<String, String>) object;
                // The cover is hidden on every emission. This holds even when no dialog follows
                // because first is null or empty.
                setCoverVisible(false);
                if (obj != null && TextUtil.isNotEmpty(obj.first)) {
                    showCancelReLoadDialog(obj.first);
                }
            }
        });
        // 显示 SSL 异常弹窗
        loginViewModel.S().observe(this, new Observer<String>() {

            @Override
            public void onChanged(@Nullable String value) {
                // The SSL dialog is shown only while the dialog helper exists.
                if (null != getDialogHelper()) {
                    HomeDialogManager.getInstance().showSSLExceptionDialog(LoginActivity.this);
                }
            }
        });
        // 获取验证码成功，打开验证页
        loginViewModel.Q().observe(this, new Observer<String>() {

            @Override
            public void onChanged(@Nullable String value) {
                // A non-empty value opens the captcha page with loginSource and the toast flag,
                // with a statistic sent before and after. An empty value is ignored.
                if (TextUtil.isNotEmpty(value)) {
                    StatisticsReporter.reportClick("phonelogin_#_getverification_succeed");
                    LoginJumpUtil.openCaptcha(LoginActivity.this, loginSource, value, false, shouldShowLoginSuccessToast());
                    StatisticsReporter.reportClick("verification_#_#_open");
                }
            }
        });
        loginViewModel.R().observe(this, new Observer<Integer>() {

            @Override
            public void onChanged(@Nullable Integer flag) {
                // Any non-null value, whatever its number, disables the quick-login button through
                // d().
                if (null != flag) {
                    applyQuickLoginEnabled(false);
                }
            }
        });
        loginViewModel.E().observe(this, new Observer<CaptchaResponse.Data>() {

            @Override
            public void onChanged(CaptchaResponse.Data data) {
                if (data != null) {
                    // Only the exact string "1" counts as open. Any other or null isOpen value
                    // passes false.
                    applyQuickLoginOpen("1".equals(data.getIsOpen()));
                }
            }
        });
        loginViewModel.F().observe(this, new Observer<String>() {

            @Override
            public void onChanged(@Nullable String errorMsg) {
                // A blank message falls back to the localized retry text. In both cases the
                // quick-login button is then disabled.
                if (TextUtil.isNotEmpty(errorMsg)) {
                    SetToast.setToastStrShort(LoginActivity.this, errorMsg);
                } else {
                    SetToast.setToastStrShort(LoginActivity.this, getString(R.string.get_verify_code_error_retry));
                }
                applyQuickLoginEnabled(false);
            }
        });
        // Number-fetch result. If loginFlag is already 1, the page was chosen by the fallback
        // timer or an earlier result, so only valid info is bound to b() and the page stays.
        // Otherwise this result settles the page. Sources 11 to 14 stay on page 0 and either bind
        // the entity or reset b(). Other sources go to page 0 with the info when it is valid, else
        // to page 1, and then call onQuickLoginUnavailable.
        loginViewModel.L().observe(this, new Observer<NumberInfoEntity>() {
            @Override
            public void onChanged(@Nullable NumberInfoEntity entity) {
                numberInfoEntity = entity;
                if (loginFlag.get() == 1) {
                    // 登录页已确定，只更新取号数据
                    if (isNumberInfoValid()) {
                        applyPhoneLoginInfo(numberInfoEntity);
                    }
                    return;
                }
                // The flag is set before switching pages, so a pending fallback runnable sees 1
                // and does nothing.
                loginFlag.set(1);
                if (isPhoneLoginSource()) {
                    showLoginPage(QUICK_LOGIN_PAGE_INDEX);
                    if (isNumberInfoValid()) {
                        applyPhoneLoginEntity(numberInfoEntity);
                    } else {
                        resetPhoneLoginView();
                    }
                } else {
                    if (isNumberInfoValid()) {
                        applyPhoneLoginInfo(numberInfoEntity);
                        showLoginPage(QUICK_LOGIN_PAGE_INDEX);
                    } else {
                        showLoginPage(PHONE_LOGIN_PAGE_INDEX);
                        onQuickLoginUnavailable();
                    }
                }
            }
        });
        // Result that starts a login. The loading state of b()'s login button is turned off first.
        // A valid entity then goes to requestLoginWithEntity. An invalid or null one clears
        // loginViewModel.u, shows a failure toast and moves to the phone page.
        loginViewModel.G().observe(this, new Observer<NumberInfoEntity>() {
            @Override
            public void onChanged(@Nullable NumberInfoEntity entity) {
                numberInfoEntity = entity;
                applyPhoneLoginPanelVisible(false);
                if (isNumberInfoValid()) {
                    requestLoginWithEntity(numberInfoEntity);
                } else {
                    loginViewModel.u.set(false);
                    SetToast.setToastStrShort(LoginActivity.this, "登录失败，请输入手机号登录");
                    showPhoneLoginPage();
                }
            }
        });
    }

    /**
     * Hook called when a non-phone source has no valid number info; it is empty here.
     */
    public void onQuickLoginUnavailable() {
    }

    /**
     * Races the number fetch against a 500 ms timer. loginFlag is reset to 0 first, so the L()
     * observer picks the page if its result comes in time; otherwise the runnable claims the flag
     * and shows page 1. Example: a result at 300 ms sets the flag to 1, and the runnable at 500 ms
     * returns. A result at 800 ms finds the flag already 1 and only updates the bound info.
     */
    private void scheduleFallbackLogin() {
        loginFlag.set(0);
        loginViewModel.K("手机登录页");
        // The runnable is posted on the pager, so viewPager must be set before this is called.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginFlag.get() == 1) {
                    // 登录页已由取号结果确定
                    return;
                }
                loginFlag.set(1);
                showLoginPage(PHONE_LOGIN_PAGE_INDEX);
            }
        }, 500);
    }

    /**
     * Source 5 is the tourist source. setTitleBtnListener adds the tourist entry for it when
     * TouristConfig is enabled.
     */
    private boolean isTouristSource() {
        return loginSource == 5;
    }

    public boolean isTouristLoginSource() {
        return isTouristSource();
    }

    /**
     * Only looks up views. The back button may be absent from the layout; when present, it closes
     * the page like the title bar's left button.
     */
    public void initView(View view) {
        viewPager = view.findViewById(R.id.view_pager);
        coverView = view.findViewById(R.id.cover_view);
        backButton = view.findViewById(R.id.tb_navi_back_login);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitLoginPage(false);
                }
            });
        }
    }

    public void resetQuickLogin() {
        resetQuickLoginView();
    }

    public void selectLoginPage() {
        decideLoginPage();
    }

    /**
     * Chooses the first page. A forced phone switch wins, and when loginViewModel.U() is false
     * page 1 is shown at once. Otherwise the cached entity from I() decides. Sources 11 to 14
     * always open page 0 and schedule the fallback only when no entity exists yet. Other sources
     * open page 0 only for a successful entity; otherwise they schedule the fallback and leave the
     * page unchanged until the result or the timer.
     */
    private void decideLoginPage() {
        if (justSwitchPhoneLogin) {
            showPhoneLoginPage();
            return;
        }
        if (loginViewModel.U()) {
            numberInfoEntity = loginViewModel.I();
            if (isPhoneLoginSource()) {
                showLoginPage(QUICK_LOGIN_PAGE_INDEX);
                if (numberInfoEntity == null) {
                    scheduleFallbackLogin();
                }
            } else if (numberInfoEntity == null) {
                scheduleFallbackLogin();
            } else {
                if (numberInfoEntity.isSuccess()) {
                    //取号成功直接展示一键登录
                    showLoginPage(QUICK_LOGIN_PAGE_INDEX);
                } else {
                    //取号失败，延迟切换到手机号登录
                    scheduleFallbackLogin();
                }
            }
        } else {
            showLoginPage(PHONE_LOGIN_PAGE_INDEX);
        }
    }

    public void triggerFallbackLogin() {
        scheduleFallbackLogin();
    }

    /**
     * True only for loginSource 2001, 2002 or 2003.
     */
    public boolean isRetryLoginSource() {
        return loginSource == 2001
                || loginSource == 2002
                || loginSource == 2003;
    }


    public void trackPhoneLoginPage() {
        loginViewModel.K("手机登录页");
    }


    public boolean isPhoneLoginSource() {
        return 11 == loginSource ||
                12 == loginSource ||
                13 == loginSource ||
                14 == loginSource;
    }

    /**
     * 设置手机号登录面板的显示状态
     *
     * @param need :true 显示，false，隐藏
     */
    public void setPhoneLoginPanelVisible(boolean need) {
        // Despite the description, this toggles the loading state of b()'s login button; it does
        // not show or hide a panel.
        applyPhoneLoginPanelVisible(need);
    }

    /**
     * 取号是否成功
     */
    public boolean isNumberInfoValid() {
        return numberInfoEntity != null && numberInfoEntity.isSuccess();
    }

    /**
     * Reads KEY_LAST_LOGIN_IS_WECHAT from the cache storage. Returns false before inject has set
     * preferences and when the key is absent.
     */
    public boolean isLastLoginWechat() {
        if (preferences == null) {
            return false;
        }
        return preferences.getBoolean("KEY_LAST_LOGIN_IS_WECHAT", false);
    }

    public LoginRequest buildLoginRequestFor(@NonNull NumberInfoEntity entity, String cancelCheck) {
        return buildLoginRequest(entity, cancelCheck);
    }

    /**
     * Builds the request from the fetched entity. An empty cancelCheck becomes CANCEL_CHECK_YES,
     * so a first attempt sends "1" and a retry after the cancel-relogin dialog sends "0". op_token
     * and operator are set only when non-empty, so empty values leave those fields unset.
     */
    private LoginRequest buildLoginRequest(@NonNull NumberInfoEntity entity, String cancelCheck) {
        LoginRequest request = new LoginRequest();
        request.setGender(UserAccountUtils.getUserAvatarReviewStatus());
        if (TextUtil.isEmpty(cancelCheck)) {
            request.setCancel_check(CANCEL_CHECK_YES);
        } else {
            request.setCancel_check(cancelCheck);
        }
        request.setToken(entity.getToken());
        if (!TextUtil.isEmpty(entity.getOpToken())) {
            request.setOp_token(entity.getOpToken());
        }
        if (!TextUtil.isEmpty(entity.getOperatorTypeString())) {
            request.setOperator(entity.getOperatorTypeString());
        }
        return request;
    }

    public boolean shouldShowLoginSuccessToast() {
        return showLoginSuccessToast;
    }

    /**
     * The dialog is requested first and then fetched to set its content and buttons. A null lookup
     * leaves it without either. The left button only dismisses; the right button dismisses and
     * retries with CANCEL_CHECK_NO.
     */
    private void showCancelReLoadDialog(String content) {
        getDialogHelper().addAndShowDialog(CancelReLoadDialog.class);
        CancelReLoadDialog dialog = (CancelReLoadDialog) getDialogHelper().getDialog(CancelReLoadDialog.class);
        if (dialog != null) {
            dialog.setContent(content);
            dialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
                @Override
                public void onLeftClick(View v) {
                    getDialogHelper().dismissDialogByType(CancelReLoadDialog.class);
                }

                @Override
                public void onRightClick(View v) {
                    getDialogHelper().dismissDialogByType(CancelReLoadDialog.class);
                    handleCancelCheckConfirmed(CANCEL_CHECK_NO);
                }
            });
        }
    }

    public void requestShowCancelDialog(String content) {
        showCancelReLoadDialog(content);
    }

    /**
     * Retry path from the cancel-relogin dialog. It stores the answer for the next
     * buildLoginRequest, sets loginViewModel.u, starts the button loading, raises the cover and
     * calls W(0, loginSource).
     */
    public void handleCancelCheckConfirmed(String cancelCheck) {
        this.cancelCheck = cancelCheck;
        loginViewModel.u.set(true);
        applyPhoneLoginPanelVisible(true);
        setCoverVisible(true);
        loginViewModel.W(0, loginSource);
    }

    @Override
    public void updateStatusBar(boolean isDay) {
    }

    /**
     * Shown first, then fetched to receive the detail text and token. A null lookup leaves both
     * unset.
     */
    private void showRenounceAccountDialog(String detail, String token) {
        getDialogHelper().addAndShowDialog(RenounceAccountLogoutDialog.class);
        RenounceAccountLogoutDialog dialog =
                (RenounceAccountLogoutDialog) getDialogHelper().getDialog(RenounceAccountLogoutDialog.class);
        if (dialog != null) {
            dialog.setContent(detail);
            dialog.setToken(token);
        }
    }

    public void showRenounceAccountLogout(String detail, String token) {
        showRenounceAccountDialog(detail, token);
    }

    public void setQuickLoginOpen(boolean isOpen) {
        applyQuickLoginOpen(isOpen);
    }

    /**
     * Passes the open flag to d().handleNumberFetch. The call is skipped until initData has
     * created the adapter, and whenever d() is null.
     */
    private void applyQuickLoginOpen(boolean isOpen) {
        if (loginAdapter != null && loginAdapter.d() != null) {
            loginAdapter.d().handleNumberFetch(isOpen);
        }
    }


    private void applyPhoneLoginPanelVisible(boolean need) {
        if (loginAdapter != null && loginAdapter.b() != null) {
            loginAdapter.b().setLoginBtnLoading(need);
        }
    }

    public void setPhoneLoginInfo(@NonNull NumberInfoEntity entity) {
        applyPhoneLoginInfo(entity);
    }

    private void applyPhoneLoginInfo(@NonNull NumberInfoEntity entity) {
        if (loginAdapter != null && loginAdapter.b() != null) {
            loginAdapter.b().bindAuthInfo(entity);
        }
    }

    public void setQuickLoginEnabled(boolean enable) {
        applyQuickLoginEnabled(enable);
    }

    private void applyQuickLoginEnabled(boolean enable) {
        if (loginAdapter != null && loginAdapter.d() != null) {
            loginAdapter.d().setLoginButtonEnabled(enable);
        }
    }

    public void resetPhoneLoginViewNow() {
        resetPhoneLoginView();
    }

    private void resetPhoneLoginView() {
        if (loginAdapter != null && loginAdapter.b() != null) {
            loginAdapter.b().onHide();
        }
    }

    private void resetQuickLoginView() {
        if (loginAdapter != null && loginAdapter.d() != null) {
            loginAdapter.d().rebindListeners();
        }
    }

    public void setPhoneLoginEntity(@NonNull NumberInfoEntity entity) {
        applyPhoneLoginEntity(entity);
    }

    private void applyPhoneLoginEntity(@NonNull NumberInfoEntity entity) {
        if (loginAdapter != null && loginAdapter.b() != null) {
            loginAdapter.b().setAuthEntity(entity);
        }
    }

    public void startLoginWithEntity(NumberInfoEntity entity) {
        requestLoginWithEntity(entity);
    }

    /**
     * Sends the login only while the pager shows page 0. An entity without an op_token is dropped,
     * and so is any entity once the pager has left page 0; both cases clear loginViewModel.u and
     * hide the cover. A null entity on page 0 does nothing. The request carries the stored
     * cancelCheck and the static loginPageType.
     */
    private void requestLoginWithEntity(NumberInfoEntity entity) {
        if (viewPager != null && viewPager.getCurrentItem() == QUICK_LOGIN_PAGE_INDEX) {
            if (entity != null && TextUtil.isEmpty(entity.getOpToken())) {
                //没有 op_token 时不发起登录，隐藏遮罩
                setCoverVisible(false);
                loginViewModel.u.set(false);
                return;
            }
            if (entity != null) {
                LoginRequest loginRequest = buildLoginRequest(entity, cancelCheck);
                loginViewModel.b0(loginPageType, loginSource, LoginActivity.this, loginRequest, shouldShowLoginSuccessToast());
            }
        } else {
            //已不在一键登录页，隐藏遮罩
            setCoverVisible(false);
            loginViewModel.u.set(false);
        }
    }

    public void refreshQuickLoginViewNow() {
        refreshQuickLoginView();
    }

    private void refreshQuickLoginView() {
        if (loginAdapter != null && loginAdapter.d() != null) {
            loginAdapter.d().focusPhoneInput();
        }
    }

    /**
     * Switches the pager without animation and records loginPageType: 10002 for page 0 with a
     * LoginDialogAdapter, otherwise 10001. The popup of the target page's object, d() for 0 and
     * b() for 1, is dismissed and view statistics are sent. loginAdapter must already exist.
     * notifyLoadStatus(2) runs even when viewPager is null.
     */
    public void showLoginPage(int index) {
        if (viewPager != null) {
            if (index == 0) {
                LoginAdapter adapter = loginAdapter;
                if (!(adapter instanceof LoginDialogAdapter)) {
                    loginPageType = 10001;
                } else {
                    loginPageType = 10002;
                }
                if (adapter.d() != null) {
                    adapter.d().dismissPopup();
                }
                StatisticsTracker.track("My_GeneralPage_View", "quicklogin", "full").view("quicklogin_full_#_view");
                StatisticsTracker.track("My_GeneralElement_Show", "quicklogin", "wxlogin").click("quicklogin_wxlogin_#_show");
            } else if (index == 1) {
                loginPageType = 10001;

                LoginAdapter adapter = loginAdapter;
                if (adapter.b() != null) {
                    adapter.b().dismissPopup();
                }
                StatisticsTracker.track("My_GeneralPage_View", "phonelogin", "full").view("phonelogin_full_#_view");
                StatisticsTracker.track("My_GeneralElement_Show", "phonelogin", "wxlogin").click("phonelogin_wxlogin_#_show");
            }
            viewPager.setCurrentItem(index, false);
            // The cover is hidden 50 ms later rather than at once, and its background is reset to
            // transparent. A cover that is already GONE is left alone.
            if (coverView != null && coverView.getVisibility() != View.GONE) {
                coverView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coverView.setVisibility(View.GONE);
                        coverView.setBackgroundResource(R.color.transparent);
                    }
                }, 50);
            }
        }
        notifyLoadStatus(2);
    }

    /**
     * Besides switching pages, focuses the phone input through d() and hides the cover
     * immediately, while showLoginPage also queues its own delayed hide.
     */
    public void showPhoneLoginPage() {
        showLoginPage(PHONE_LOGIN_PAGE_INDEX);
        refreshQuickLoginView();
        setCoverVisible(false);
    }

    public void reportLoginEvent(String eventName, String btnName) {
        trackLoginEvent(eventName, btnName);
    }

    /**
     * A null cover makes this a no-op.
     */
    public void setCoverVisible(boolean visible) {
        if (coverView == null) {
            return;
        }
        if (visible) {
            coverView.setVisibility(View.VISIBLE);
        } else {
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean skinSetBackground() {
        return true;
    }

    public LoginViewModel getLoginViewModel() {
        return loginViewModel;
    }

    public NumberInfoEntity getNumberInfoEntity() {
        return numberInfoEntity;
    }

    @Override
    public void setTitleBtnListener() {
        // Only a KMSubPrimaryTitleBar gets listeners. The tourist text is added only for source 5
        // with TouristConfig enabled, but a right click always exits with isTourist set to true.
        if (getTitleBarView() instanceof KMSubPrimaryTitleBar) {
            KMSubPrimaryTitleBar titleBarView = (KMSubPrimaryTitleBar) getTitleBarView();
            if (titleBarView != null) {
                if (isTouristSource() && TouristConfig.getInstance().isEnabled()) {
                    titleBarView.setRightText("游客访问");
                    if (titleBarView.getRightView() instanceof TextView) {
                        TextView textView = (TextView) titleBarView.getRightView();
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KMScreenUtil.getDimensPx(this,
                                R.dimen.sp_14));
                        SkinUtils.setTextColor(textView, R.color.qmskin_text2_day);
                    }
                }
                titleBarView.setOnClickListener(new KMBaseTitleBar.OnClickListener() {
                    @Override
                    public void onLeftClick(View v) {
                        exitLoginPage(false);
                    }

                    @Override
                    public void onRightClick(View v, int style) {
                        exitLoginPage(true);
                    }
                });
            }
        }
    }

    /**
     * 未登录时将结果设为取消
     */
    public void setLoginResultCanceled() {
        if (!LoginStateUtil.isLoggedIn()) {
            setResult(RESULT_CANCELED);
        }
    }


    /**
     * Close handling for the back button and the title bar. An open dialog is only dismissed.
     * Otherwise the result becomes RESULT_CANCELED when not logged in and the keyboard is hidden;
     * while loginViewModel.u is true it returns there, so the page stays and no close statistics
     * are sent. If not, the close event is tracked and setExitSwichLayout runs. The back-click
     * statistic for the current page follows, except after that early return and on page 0 with a
     * LoginDialogAdapter.
     */
    private void exitLoginPage(boolean isTourist) {
        if (dialogHelper.isDialogShow()) {
            dialogHelper.dismissLastShowDialog();
        } else {
            setLoginResultCanceled();
            InputKeyboardUtils.hideKeyboard(this.viewPager);
            if (loginViewModel != null && loginViewModel.u.get()) {
                return;
            }
            trackLoginEvent("Overall_Loginpage_Click", isTourist ? "游客访问" : "关闭");
            setExitSwichLayout();
        }
        if (null != viewPager) {
            if (viewPager.getCurrentItem() == 0) {
                //一键登录页面按钮点击
                if (!(loginAdapter instanceof LoginDialogAdapter)) {
                    StatisticsReporter.reportClick("quicklogin_navibar_back_click");
                }
            } else {
                //手机号登录页面按钮点击
                StatisticsReporter.reportClick("phonelogin_navibar_back_click");
            }
        }
    }

    public void requestExitLoginPage(boolean isTourist) {
        exitLoginPage(isTourist);
    }

    /**
     * type is "2" when online earning is enabled and "1" otherwise. display_type reflects
     * isNumberInfoValid at the moment of the call. The map also carries whatever putDisplayTiming
     * adds for loginSource.
     */
    private void trackLoginEvent(String trackPoint, String btnName) {
        HashMap<String, Object> map = new HashMap<>(HashMapUtils.getMinCapacity(5));
        map.put("popup_type", "全屏弹窗");
        map.put("btn_name", btnName);
        map.put("type", AppConfigManager.getInstance().isOnlineEarningEnabled() ? "2" : "1");
        UserAccountUtils.putDisplayTiming(map, loginSource);
        map.put("display_type", isNumberInfoValid() ? "取号成功" : "取号失败");
        StatisticsReporter.report(trackPoint, map);
    }

    @Override
    public void setExitSwichLayout() {
        // Reports before the base class runs its exit.
        LoginPageReporter.report();
        super.setExitSwichLayout();
    }

    public <T> T parseJson(String json, Class<T> type) {
        return GsonHolder.getInstance().getGson().fromJson(json, type);
    }

    public String getType() {
        return loginType;
    }

    /**
     * Does nothing when a user id already exists. Otherwise it shows the loading view and starts
     * WechatBinder's login. On success, the LoginRequest goes to loginViewModel.f0 with the
     * source, toast flag and listener; an error is passed on only when a listener was given.
     */
    public void startLoginByEvent(String event, WxLoginListener listener) {
        if (UserInfoManager.getInstance().hasUserId()) {
            return;
        }
        LoadingViewManager.addLoadingView(LoginActivity.this);
        WechatBinder.getInstance().startLogin(true, event, new LoginCallback() {
            @Override
            public void onSuccess(LoginRequest entity) {
                loginViewModel.f0(LoginActivity.this, loginSource, entity, shouldShowLoginSuccessToast(), listener);
            }

            @Override
            public void onError(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out transition is set after super.finish. Without a user id, LoginGate's
        // source is set to "login" and both login-from records are cleared with empty values.
        overridePendingTransition(R.anim.slide_no_animation, R.anim.slide_bottom_out_300);
        if (!UserInfoManager.getInstance().hasUserId()) {
            LoginGate.getInstance().setSource("login");
            //未登录时清除登录来源记录
            LoginGate.getInstance().record("login_from_listen", "", false);
            LoginGate.getInstance().record("login_from_reader_login_rate", "", false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //入场/出场动画
        overridePendingTransition(R.anim.slide_bottom_in_300, R.anim.slide_no_animation);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEventMainThread(UserInLineEvent msg) {
        // Event type 327684 only adds the loading view; other types are ignored.
        if (msg.getEventType() == 327684) {
            LoadingViewManager.addLoadingView(LoginActivity.this);
        }
    }

    /**
     * Sticky and delivered on the main thread, so a matching event posted before registration
     * still arrives. Type 331780 removes the loading view and finishes with RESULT_OK if a user id
     * now exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(UserServiceEvent msg) {
        if (msg.a() == 331780) {
            LoadingViewManager.removeLoadingView();
            finishIfLoggedIn(LoginActivity.this, getLocalClassName());
        }
    }

    /**
     * Back first closes the top dialog, then is swallowed while loginViewModel.u is true;
     * otherwise it goes to the base class. Every other key marks the result canceled when not
     * logged in before passing on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //手机按下返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogHelper.isDialogShow()) {
                dialogHelper.dismissLastShowDialog();
                return true;
            } else if (loginViewModel != null && loginViewModel.u.get()) {
                return true;
            }
        } else {
            setLoginResultCanceled();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadData() {
        // Reports load status 1, then decides the first page. showLoginPage reports 2, possibly up
        // to 500 ms later when the fallback timer chooses the page.
        notifyLoadStatus(1);
        decideLoginPage();
    }
}
