/*
 * Runs the settings screen: it inflates the layout, wires every row to one click handler and
 * reflects ViewModel state (update badge, login state, logout result) in the views. Logout goes
 * confirm dialog → doLogout (tracks, shows loading, calls logout) → logout-result observer, which
 * removes the loading view, posts an event, hides the exit row and finishes the activity. In debug
 * mode an environment switcher and developer entry are shown, and an EventBus environment-change
 * event forces a logout. initDialog must supply the dialog helper before any dialog can open, and
 * observeViewModel must assign the ViewModel before onLoadData uses it.
 */
package com.torlebex.qmuser.view;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.km.environmentswitch.EnvironmentServiceEvent;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.model.entity.UserStatisticalEntity;
import com.torlebex.qmuser.ui.dialog.ExitAccountDialog;
import com.torlebex.qmuser.view.dialog.PushSetTipsDialog;
import com.torlebex.qmuser.viewmodel.SettingViewModel;
import com.torlebex.qmutil.TextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppConfigManager;
import unnamed.AppContext;
import unnamed.EnvironmentManager;
import unnamed.EnvironmentSwitchDialog;
import unnamed.FastClickUtil;
import unnamed.HomeDialogManager;
import unnamed.LoginCallbackHelper;
import unnamed.LoginHelper;
import unnamed.LoginJumpUtil;
import unnamed.LoginListener;
import unnamed.PermissionHelper;
import unnamed.PageRoute;
import unnamed.StatisticsHelper;
import unnamed.StatisticsReporter;
import unnamed.StatisticsTracker;
import unnamed.UserAccountUtils;
import unnamed.UserInfoManager;
import unnamed.UserRouter;

/**
 * Declares the host "user" and path "/setting" for this activity.
 */
@PageRoute(host = "user", path = "/setting")
public class SettingActivity extends BaseUserActivity implements View.OnClickListener {

    /**
     * Assigned in observeViewModel; onLoadData calls loadData on it, so observeViewModel must run
     * first, which createSuccessView does through bindData.
     */
    private SettingViewModel mSettingViewModel;
    View mExitAppLayout;
    TextView mTVHaveUpdate;
    //标题连续点击次数，满5次进入开发者入口
    int mClickTitleTime = 0;
    /**
     * Set only in initDialog; the dialog methods return early while it is still null.
     */
    private KMDialogHelper mDialogHelper;
    /**
     * Kept after the first lookup so the switch dialog is added to the helper only once.
     */
    private EnvironmentSwitchDialog mEnvironmentSwitchDialog;
    private TextView mEnvTv;

    private TextView tvPushStatus;
    private TextView tvPushSubTitle;

    /**
     * 绑定ViewModel数据观察
     */
    private void observeViewModel() {
        // A provider scoped to this activity returns the same ViewModel instance each time it is
        // asked, so calling this method again reuses that instance but adds another set of
        // observers.
        mSettingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        //是否有新版本
        mSettingViewModel.getHaveUpdateLiveData().observe(this, aBoolean -> mTVHaveUpdate.setVisibility(Boolean.TRUE.equals(aBoolean) ? View.VISIBLE : View.GONE));
        // False hides the exit row; true or null shows it, and visibility is changed only when the
        // row is currently GONE.
        mSettingViewModel.getLoginStatusLiveData().observe(this, aBoolean -> {
            //是否登录
            if (Boolean.FALSE.equals(aBoolean)) {
                mExitAppLayout.setVisibility(View.GONE);
            } else if (View.GONE == mExitAppLayout.getVisibility()) {
                mExitAppLayout.setVisibility(View.VISIBLE);
            }
        });

        // 观察登出结果
        mSettingViewModel.getLogoutResultLiveData().observe(this, aBoolean -> {
            // Removes the loading view added in doLogout on both success and failure.
            LoadingViewManager.removeLoadingView();

            // Success posts a user-service event and records a statistic; failure posts an in-line
            // event instead. Both paths then hide the exit row and finish the activity.
            if (aBoolean) {
                UserServiceEvent.sendEventWithData(331778, null);
                StatisticsHelper.record(StatisticsHelper.eventKey, "");
            } else {
                UserInLineEvent.postEvent(327683, null);
            }

            mExitAppLayout.setVisibility(View.GONE);
            // Null-checked, so the red point is hidden only when an instance already exists.
            if (HomeDialogManager.peekInstance() != null) {
                HomeDialogManager.peekInstance().hindRedPoint();
            }
            finish();
        });
    }

    /**
     * 显示退出登录弹窗
     */
    private void showExitAccountDialog() {
        // With no helper from initDialog yet, the tap does nothing.
        if (mDialogHelper == null) {
            return;
        }
        // The type is added before it is fetched; if the helper still returns no dialog, nothing
        // is shown or tracked.
        mDialogHelper.addDialog(ExitAccountDialog.class);
        ExitAccountDialog exitAccountDialog = (ExitAccountDialog) mDialogHelper.getDialog(ExitAccountDialog.class);
        if (exitAccountDialog == null) {
            return;
        }
        // The listener is attached before showing, so confirming routes through doLogout.
        exitAccountDialog.setOnDialogClickListener(new ExitAccountDialog.OnDialogClickListener() {
            @Override
            public void onExitClick() {
                doLogout();
            }
        });
        mDialogHelper.showDialog(ExitAccountDialog.class);

        // Runs when the dialog is shown, not when logout is confirmed; the same holds for the
        // tracking call below.
        HomeDialogManager.getInstance().pushCloudBookBeforeLogin(true);

        StatisticsReporter.track("settings_#_logout_click");
    }

    private void bindViews(View view) {
        // These fields are read later by the LiveData observers and by onResume, so bindViews must
        // run before either.
        mExitAppLayout = view.findViewById(R.id.ll_exit_app);
        mTVHaveUpdate = view.findViewById(R.id.tv_have_update);
        TextView environmentSwitchTextView = view.findViewById(R.id.tv_environment_switch);
        mEnvTv = view.findViewById(R.id.tv_environment);
        ImageView arrowEnvironmentView = view.findViewById(R.id.arrow_environment_switch);
        tvPushSubTitle = view.findViewById(R.id.tv_push_subtitle);
        tvPushStatus = view.findViewById(R.id.tv_push_status);

        //绑定点击事件
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        view.findViewById(R.id.tv_user_policy).setOnClickListener(this);
        view.findViewById(R.id.tv_child_info).setOnClickListener(this);
        view.findViewById(R.id.tv_young_policy).setOnClickListener(this);
        view.findViewById(R.id.tv_privacy_setting).setOnClickListener(this);
        view.findViewById(R.id.tv_account_manager).setOnClickListener(this);
        view.findViewById(R.id.tv_sys_permission_list).setOnClickListener(this);
        view.findViewById(R.id.tv_personal_info_list).setOnClickListener(this);
        view.findViewById(R.id.tv_third_sdk_list).setOnClickListener(this);
        view.findViewById(R.id.tv_young_mode).setOnClickListener(this);
        view.findViewById(R.id.tv_about_app).setOnClickListener(this);
        view.findViewById(R.id.vg_push_switch).setOnClickListener(this);
        //退出登录
        mExitAppLayout.setOnClickListener(this);
        //环境切换
        environmentSwitchTextView.setOnClickListener(this);

        // In debug mode the environment row shows the current environment name and the developer
        // entry is enabled. Otherwise these views are hidden, though the switch row's click
        // listener is still attached.
        if (AppContext.isDebugMode()) {
            mEnvTv.setVisibility(View.VISIBLE);
            environmentSwitchTextView.setVisibility(View.VISIBLE);
            arrowEnvironmentView.setVisibility(View.VISIBLE);
            mEnvTv.setText(EnvironmentManager.getInstance().getCurrentEnvName());

            view.findViewById(R.id.tv_developer).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_developer).setOnClickListener(this);
        } else {
            mEnvTv.setVisibility(View.GONE);
            environmentSwitchTextView.setVisibility(View.GONE);
            arrowEnvironmentView.setVisibility(View.GONE);
            view.findViewById(R.id.tv_developer).setVisibility(View.GONE);
        }

        // The page-view event is tracked each time bindViews runs.
        StatisticsTracker.trackPage("My_GeneralPage_View", "settings", "full").trackEvent("settings_full_#_view");
    }

    private void bindData() {
        observeViewModel();
    }

    /**
     * 退出登录
     */
    final void doLogout() {
        //打点
        StatisticsReporter.track("settings_logout_confirm_click");
        // 显示加载弹窗
        LoadingViewManager.addLoadingView(SettingActivity.this);
        // 执行退出登录
        UserAccountUtils.logout();
    }

    /**
     * 显示环境切换弹窗
     */
    private void showEnvironmentSwitchDialog() {
        if (mDialogHelper == null) {
            return;
        }
        // Adds and fetches the dialog only on first use, then reuses the cached reference.
        if (mEnvironmentSwitchDialog == null) {
            mDialogHelper.addDialog(EnvironmentSwitchDialog.class);
            mEnvironmentSwitchDialog = (EnvironmentSwitchDialog) mDialogHelper.getDialog(EnvironmentSwitchDialog.class);
        }

        // Skips the call if the dialog is already showing, so repeated taps do not reopen it.
        if (mEnvironmentSwitchDialog != null && !mEnvironmentSwitchDialog.isShow()) {
            mDialogHelper.showDialog(EnvironmentSwitchDialog.class);
        }
    }

    private void refreshPushStatus() {
        // Reads the system notification state on every call; onResume calls this, so the label
        // updates after returning from system settings.
        boolean open = PermissionHelper.isNotificationEnabled(this);

        tvPushStatus.setText(getResources().getString(open ? R.string.setting_push_open : R.string.setting_push_close));
        // The hint subtitle is shown only while notifications are off.
        tvPushSubTitle.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    private void bindTitleBarClick() {
        // Without a title bar there is no hidden developer tap.
        if (getTitleBarView() != null) {
            getTitleBarView().getCenterNameView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks 1–4 only count. Click 5 opens the developer entry. Click 6 finds 5,
                    // resets to 0 and counts 1, so click 10 opens it again.
                    if (mClickTitleTime == 5) {
                        mClickTitleTime = 0;
                    }
                    mClickTitleTime++;
                    if (mClickTitleTime == 5) {
                        LoginJumpUtil.openDeveloperEntry(SettingActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public View createSuccessView() {
        // Inflated with no parent; the returned view is handed back to the base class.
        View view = LayoutInflater.from(this).inflate(R.layout.setting_activity_layout, null);

        bindViews(view);

        bindData();

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    /**
     * Each call registers another set of observers on the same LiveData.
     */
    public void dataBinding() {
        observeViewModel();
    }

    public void exitApp() {
        showExitAccountDialog();
    }

    public void findView(View view) {
        bindViews(view);
    }

    @Override
    public String getTitleBarName() {

        // Binding happens as a side effect of supplying the title. setOnClickListener replaces any
        // earlier listener, and every listener shares the same counter field.
        bindTitleBarClick();

        return getString(R.string.setting_title_name);
    }

    /**
     * 处理推送开关点击
     */
    public void handlePushSwitch() {
        // If notifications are enabled, a tips dialog is shown; otherwise the system notification
        // settings are opened.
        boolean isOpen = PermissionHelper.isNotificationEnabled(this);
        if (isOpen) {
            mDialogHelper.addAndShowDialog(PushSetTipsDialog.class);
        } else {
            PermissionHelper.openNotificationSettings(this);
        }
    }

    @Override
    public void initDialog(KMDialogHelper dialogHelper) {
        super.initDialog(dialogHelper);
        // The base class is initialized first, then the helper is kept for this activity's
        // dialogs.
        mDialogHelper = dialogHelper;
    }

    public void initView() {
        bindData();
    }

    @Override
    public void inject() {

    }

    @Override
    public boolean isActivityLoadingEnable() {
        // Reported to the base class; tells it not to use its activity-level loading view.
        return false;
    }

    @Override
    public boolean isSlidingPaneBackEnable() {
        // Reported to the base class; enables swipe-to-go-back.
        return true;
    }

    public void logout() {
        doLogout();
    }

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are ignored.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_privacy_policy) {
            LoginJumpUtil.openWebUrl(this, AppConfigManager.getInstance().getPrivacyProtocolUrl(this));
        } else if (i == R.id.tv_user_policy) {
            LoginJumpUtil.openWebUrl(this, AppConfigManager.getInstance().getUserProtocolUrl(this));
        } else if (i == R.id.tv_child_info) {
            LoginJumpUtil.openWebUrl(this, AppConfigManager.getInstance().getChildProtocolUrl(this));
        } else if (i == R.id.tv_young_policy) {
            // Only the teenager URL is checked for emptiness before opening; the other URLs are
            // passed on as returned.
            String teenagerUrl = AppConfigManager.getInstance().getTeenagerProtocolUrl(this);
            if (TextUtil.isNotEmpty(teenagerUrl)) {
                LoginJumpUtil.openWebUrl(this, teenagerUrl);
            }
        } else if (i == R.id.tv_privacy_setting) {
            LoginJumpUtil.openPrivacySetting(this, false);
        } else if (i == R.id.tv_account_manager) {
            showAccountManager();
        } else if (i == R.id.tv_sys_permission_list) {
            LoginJumpUtil.openWebUrl(this, AppConfigManager.getInstance().getSysPermissionUrl(this));
        } else if (i == R.id.tv_personal_info_list) {
            LoginJumpUtil.openWebUrl(this, AppConfigManager.getInstance().getPersonalInfoCollectUrl(this));
        } else if (i == R.id.tv_third_sdk_list) {
            LoginJumpUtil.openWebUrl(this, AppConfigManager.getInstance().getThirdSdkListUrl(this));
        } else if (i == R.id.tv_about_app) {
            LoginJumpUtil.openAbout(this);
        } else if (i == R.id.ll_exit_app) {
            showExitAccountDialog();
        } else if (i == R.id.tv_environment_switch) {
            showEnvironmentSwitchDialog();
        } else if (i == R.id.tv_developer) {
            // Opens the developer screen by its route string through the user router.
            UserRouter.navigate(this, "qmread://developer/main");
        } else if (i == R.id.tv_young_mode) {
            LoginJumpUtil.openYoungMode(this);
        }  else if (i == R.id.vg_push_switch) {
            handlePushSwitch();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in createSuccessView so the subscriber is removed when the
        // activity is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 切换环境
     */
    public void onEnvironmentSwitchClick() {
        showEnvironmentSwitchDialog();
    }

    /**
     * 环境切换后，退出登陆
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EnvironmentServiceEvent event) {
        // Other event types are ignored. After a change, logout starts, showing the loading view,
        // and the environment label is refreshed. The MAIN thread mode lets both run on the UI
        // thread.
        if (event.getEventType() == EnvironmentServiceEvent.ENVIRONMENT_CHANGED) {
            //退出登录
            doLogout();

            //环境名显示
            mEnvTv.setText(EnvironmentManager.getInstance().getCurrentEnvName());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back closes the most recent dialog first and returns true to consume the key. With no
        // dialog showing, the base class handles back.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDialogHelper.isDialogShow()) {
            mDialogHelper.dismissLastShowDialog();
            return true;
        }
        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public void onLoadData() {
        // Requires mSettingViewModel to be assigned already; the open event is tracked on every
        // load.
        mSettingViewModel.loadData();

        StatisticsReporter.track("settings_#_#_open");

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPushStatus();
        // Brings the exit row in line with whether a user id is stored, changing visibility only
        // on a mismatch. This covers logins or logouts that happened on other screens.
        if (UserInfoManager.getInstance().hasUserId() && mExitAppLayout.getVisibility() == View.GONE) {
            mExitAppLayout.setVisibility(View.VISIBLE);
        } else if (!UserInfoManager.getInstance().hasUserId() && mExitAppLayout.getVisibility() == View.VISIBLE) {
            mExitAppLayout.setVisibility(View.GONE);
        }
    }

    public void setPushStatus() {
        refreshPushStatus();
    }

    public void setTitleBarCenterClickListener() {
        bindTitleBarClick();
    }

    /**
     * 显示账户管理
     */
    public void showAccountManager() {
        // The element click is tracked before the login check, so it is recorded whether or not
        // the user is logged in.
        StatisticsReporter.trackEntity(new UserStatisticalEntity("My_GeneralElement_Click")
                .setPage("settings")
                .setPosition("account-security")
                .setBtn_name("账号与安全")
                .setNewCode("settings_account-security_element_click"));
        if (UserInfoManager.getInstance().isLoggedIn()) {
            LoginJumpUtil.openAccountManager(this);
            StatisticsReporter.track("settings_#_account_click");
        } else {
            // Logged-out users are asked to log in under this tag. On success the account manager
            // opens; on cancel, the listener object itself is passed to dispatchCancel.
            LoginHelper.requireLogin(this, "SETTING_SHOW_ACCOUNT_MANAGER", new LoginListener() {
                @Override
                public void onCancel() {
                    LoginCallbackHelper.dispatchCancel(this);
                }

                @Override
                public void loginSuccess() {
                    LoginJumpUtil.openAccountManager(SettingActivity.this);
                }
            });
        }
    }

    @Override
    public boolean skinSetBackground() {
        // Tells the base class to apply the skin background to this screen.
        return true;
    }

}
