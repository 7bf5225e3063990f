/*
 * Renders an "about" screen that shows the installed version name and a group id, and wires its
 * rows to an update check, a clipboard copy, a rating dialog and several policy pages.
 * createSuccessView inflates the layout, then bindViews attaches the click listeners and
 * showAppInfo fills the text. showAppInfo first runs observeViewModel, which creates the
 * AppAboutViewModel and subscribes to its three LiveData streams, so the view model exists before
 * any code reads it. Most methods first offer the call to PatchProxy and return its result early
 * when isSupported is true. When LogUtil2.isDebug() is true, every fifth logo tap builds a text of
 * channel and ID values on an executor thread, shows it in a toast and copies it to the clipboard
 * on the UI thread.
 */
package com.torlebex.qmuser.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmservice.app.entity.AppUpdateResponse;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.viewmodel.AppAboutViewModel;
import com.torlebex.qmutil.TextUtil;

import unnamed.AccountManager2;
import unnamed.AppConfigManager;
import unnamed.AppContext;
import unnamed.ChannelManager;
import unnamed.DeviceIdUtil;
import unnamed.FastClickUtil;
import unnamed.HomeDialogManager;
import unnamed.LogUtil2;
import unnamed.LoginJumpUtil;
import unnamed.PageRoute;
import unnamed.StatisticsReporter;
import unnamed.StatisticsTracker;
import unnamed.ThreadPoolHolder;
import unnamed.UserInfoManager;

/**
 * 关于我们
 */
@PageRoute(path = "/about", host = "user")
public class AppAboutActivity extends BaseUserActivity {
    /**
     * Patch hook checked by every PatchProxy.proxy call in this class, including those in the
     * anonymous listeners and runnables.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until observeViewModel runs, so onLoadData, the click handlers and showAppInfo
     * all depend on observeViewModel having been called first.
     */
    AppAboutViewModel mAppAboutViewModel;
    /**
     * Static tap counter for clickLogo, so its value is shared by every instance of this activity
     * and survives the activity being recreated.
     */
    private static int mClickLogoTime = 0;

    LinearLayout mCheckUpdateLayout;
    TextView mTvAppVersion;
    TextView mTvHaveUpdate;
    LinearLayout mHomePageLayout;
    TextView mTvQQGroupID;
    ImageView mIvLogo;

    @Override
    public void inject() {
    }

    @Override
    public String getTitleBarName() {
        // When the patch handles the call, its result replaces the title resource below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32615, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.setting_app_about_us);
    }

    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public boolean skinSetBackground() {
        return true;
    }

    @Override
    public boolean isActivityLoadingEnable() {
        return false;
    }

    @Override
    public void onLoadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Starts the view model's own loading; this dereferences mAppAboutViewModel, which only
        // observeViewModel assigns.
        mAppAboutViewModel.loadData();
    }

    /**
     * Builds the screen content in a fixed order: bindViews must run before showAppInfo, because
     * showAppInfo writes into the TextViews that bindViews looks up.
     */
    @Override
    public View createSuccessView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32613, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, so the caller that receives the returned view decides where
        // it is attached.
        View view = LayoutInflater.from(this).inflate(R.layout.setting_activity_app_about, null);
        bindViews(view);
        showAppInfo();
        return view;
    }

    /**
     * Caches the views that are updated later and attaches a listener to each clickable row, then
     * reports a page-view statistics event once per call.
     */
    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 32614, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        mCheckUpdateLayout = view.findViewById(R.id.ll_app_about_check_update);
        mTvAppVersion = view.findViewById(R.id.tv_app_about_version);
        mTvHaveUpdate = view.findViewById(R.id.tv_have_update);
        mHomePageLayout = view.findViewById(R.id.ll_app_qq_group);
        mTvQQGroupID = view.findViewById(R.id.tv_qq_group_id);
        mIvLogo = view.findViewById(R.id.iv_app_about_logo);

        view.findViewById(R.id.ll_app_about_check_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32597, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                checkUpdate();
            }
        });
        view.findViewById(R.id.ll_app_qq_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32604, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                joinQQGroup();
            }
        });
        view.findViewById(R.id.ll_app_store_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32605, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Drops taps that FastClickUtil judges too quick for this view, so repeated taps
                // do not stack rating dialogs.
                if (FastClickUtil.isFastClick(v)) {
                    return;
                }

                // "about" is passed to the rating dialog as the name of the screen that opened it.
                HomeDialogManager.getUserService().showUserAppStoreScoreDialog(AppAboutActivity.this, "about");
            }
        });
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32606, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showPrivacyPolicy();
            }
        });
        view.findViewById(R.id.tv_user_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32607, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showUserPolicy();
            }
        });

        view.findViewById(R.id.tv_child_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32608, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showChildInfo();
            }
        });

        view.findViewById(R.id.iv_app_about_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32609, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logo taps are counted only when LogUtil2.isDebug() is true; otherwise the tap
                // does nothing.
                if (LogUtil2.isDebug()) {
                    clickLogo();
                }
            }
        });

        view.findViewById(R.id.tv_young_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 32610, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // An empty or null teenager-protocol URL makes the tap do nothing, instead of
                // opening a page with no address.
                String url = AppConfigManager.getInstance().getTeenagerProtocolUrl(AppAboutActivity.this);
                if (TextUtil.isEmpty(url)) {
                    return;
                }

                LoginJumpUtil.openUrl(AppAboutActivity.this, url);
            }
        });

        // The create arguments and the report key together form one page-view event for this
        // screen.
        StatisticsTracker.create("My_GeneralPage_View", "aboutapp", "full")
                .report("aboutapp_full_#_view");
    }

    /**
     * Fills the version and group-id text; it is also the point where the view model is created
     * and observed.
     */
    private void showAppInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32617, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must come before the getQQGroupId call below, because it is the step that assigns
        // mAppAboutViewModel.
        observeViewModel();
        try {
            // Reads versionName of this app's own package; if the package lookup fails, the empty
            // catch leaves the version text unchanged.
            mTvAppVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The same id is read again by joinQQGroup() when the row is tapped.
        mTvQQGroupID.setText(mAppAboutViewModel.getQQGroupId());
    }

    /**
     * 检查更新
     */
    public void checkUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A second tap within FastClickUtil's double-click window is dropped, so one burst of taps
        // starts one check and one statistics event.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        StatisticsReporter.onEvent("aboutapp_versioninfo_#_click");
        // The result comes back through the LiveData observers set in observeViewModel: the
        // have-update flag, an AppUpdateResponse or a toast message.
        mAppAboutViewModel.checkUpdate(false);
    }

    /*
     *显示用户协议
     */
    public void showUserPolicy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // The URL comes from the view model, while the child and teenager pages read theirs from
        // AppConfigManager.
        LoginJumpUtil.openUrl(this, mAppAboutViewModel.getUserPolicyUrl());
    }

    /**
     * 儿童协议
     */
    public void showChildInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // Unlike the teenager-policy listener, this passes the URL to openUrl without checking it
        // for emptiness.
        LoginJumpUtil.openUrl(this, AppConfigManager.getInstance().getChildProtocolUrl(this));
    }

    /**
     * 显示隐私政策
     */
    public void showPrivacyPolicy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        LoginJumpUtil.openUrl(this, mAppAboutViewModel.getPrivacyPolicyUrl());
    }

    /**
     * 加入品牌QQ群
     */
    public void joinQQGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // With no group id there is nothing to copy, so the tap shows no toast and leaves the
        // clipboard untouched.
        if (TextUtil.isEmpty(mAppAboutViewModel.getQQGroupId())) {
            return;
        }
        // Copies the id as plain text labeled "QM", then confirms the copy with a short toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("QM", mAppAboutViewModel.getQQGroupId()));
        SetToast.setToastStrShort(this, getString(R.string.qmuser_add_to_clipboard));
    }

    /**
     * Delegates to bindViews, so calling it alongside createSuccessView sets up the same listeners
     * a second time.
     */
    public void findView(View view) {
        bindViews(view);
    }

    /**
     * Delegates to showAppInfo, which also calls observeViewModel and adds another set of
     * observers.
     */
    public void initView() {
        showAppInfo();
    }

    public void dataBinding() {
        observeViewModel();
    }


    /**
     * Gets the view model scoped to this activity and registers three observers tied to the
     * activity's lifecycle, so they only fire while it is active.
     */
    private void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ViewModelProvider returns the instance already held for this activity when one exists,
        // so repeated calls reuse the same view model.
        mAppAboutViewModel = new ViewModelProvider(this).get(AppAboutViewModel.class);

        mAppAboutViewModel.getHaveUpdateLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isHaveNewVersion) {
                if (PatchProxy.proxy(new Object[]{isHaveNewVersion}, this, changeQuickRedirect, false, 32611, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null value is treated as false: the "new version" marker is shown only for a
                // non-null true, and it is removed from layout otherwise.
                mTvHaveUpdate.setVisibility(isHaveNewVersion != null && isHaveNewVersion ? View.VISIBLE : View.GONE);
            }
        });

        mAppAboutViewModel.getAppUpdateLiveData().observe(this, new Observer<AppUpdateResponse>() {
            @Override
            public void onChanged(@Nullable AppUpdateResponse versionUpdate) {
                if (PatchProxy.proxy(new Object[]{versionUpdate}, this, changeQuickRedirect, false, 32598, new Class[]{AppUpdateResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every emitted AppUpdateResponse opens the update screen and reports the
                // uptodate-show event; the response is passed through without a null check here.
                HomeDialogManager.getUpdateService().startUpdateActivity(AppAboutActivity.this, versionUpdate);
                StatisticsReporter.onEvent("aboutapp_versioninfo_uptodate_show");
            }
        });
        mAppAboutViewModel.getToastLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 32600, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows each message the view model posts, using the long toast duration.
                SetToast.setToastStrLong(AppAboutActivity.this, message);
            }
        });
    }

    /**
     * 加入qq群(手q)
     */
    public boolean joinQQGroup(String key) {
        // Returns true when the group-join intent was started and false when it could not be.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 32625, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        Intent intent = new Intent();
        // The key is appended unchanged to the end of a fixed URI, so it must already be in the
        // form that URI expects.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // Starting an activity fails with an exception when no installed app handles the URI,
            // which sends control to the catch below.
            startActivity(intent);
            StatisticsReporter.onEvent("aboutapp_qqgroup_#_click");
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            SetToast.setToastStrShort(this, getString(R.string.setting_official_qq_group_remind));
            // The failure path shows a reminder toast and skips the click statistics event, which
            // is only reported after a successful start.
            return false;
        }
    }

    /**
     * Counts logo taps and acts on every fifth one. Trace: taps 1 to 4 raise the counter to 4; tap
     * 5 makes it 5 and runs the task; tap 6 first resets it to 0 and then raises it to 1.
     */
    public void clickLogo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting at 5 before the increment lets the counter cycle through 1 to 5 instead of
        // growing without limit.
        if (mClickLogoTime == 5) {
            mClickLogoTime = 0;
        }
        if (++mClickLogoTime == 5) {
            // The ID and package lookups below run on an executor thread rather than the calling
            // thread.
            ThreadPoolHolder.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32603, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Starts with the channel, then appends each later field after ",\n" only when
                    // it is non-empty, so missing values leave no empty entries.
                    final StringBuilder text = new StringBuilder();
                    text.append("channel:").append(AppContext.getChannel());
                    String sourceUid = AccountManager2.getInstance().getSourceUid(AppContext.getContext());
                    if (TextUtil.isNotEmpty(sourceUid)) {
                        text.append(",\n").append("source_uid:").append(sourceUid);//渠道用户id
                    }
                    String uid = DeviceIdUtil.getUid();//用户id
                    if (TextUtil.isNotEmpty(uid)) {
                        // When uid matches sourceUid, a short marker is written instead of
                        // repeating the same value.
                        if (!uid.equals(sourceUid)) {
                            text.append(",\n").append("uid:").append(uid);
                        } else {
                            text.append(",\n").append("uid=source_uid");
                        }
                    }

                    String deviceId = ChannelManager.getDeviceId();//设备id
                    if (TextUtil.isNotEmpty(deviceId)) {
                        text.append(",\n").append("deviceId:").append(deviceId);
                    }
                    String accountId = UserInfoManager.getInstance().getUserId(AppContext.getContext());
                    if (TextUtil.isNotEmpty(accountId)) {
                        text.append(",\n").append("accountId:").append(accountId);//用户账号id
                    }
                    // A failed package lookup only drops the version entry; the rest of the text
                    // is still shown and copied.
                    try {
                        String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                        if (TextUtil.isNotEmpty(version)) {
                            text.append(",\n").append("version:").append(version);//版本
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    // The toast is posted from the executor thread, with the application context
                    // rather than the activity.
                    SetToast.setToastStrLong(AppContext.getContext(), "已复制：" + text);
                    // The clipboard write is sent to the activity's UI thread; text is final so
                    // that this inner runnable can read it.
                    AppAboutActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32602, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            TextUtil.setTextToClipboard(AppContext.getContext(), text);
                        }
                    });
                }
            });
        }
    }
}
