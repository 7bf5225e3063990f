/*
 * Shows the screen where a user turns teenager mode on or off. The entrance type, read from the
 * fragment arguments, sets the button text, the title bar, the tracking events and what a tap
 * does. onCreate reads that type and subscribes to a ViewModel flag that pops a reset dialog,
 * whose left button closes the mode. onViewCreated then binds the views and applies the type, in
 * that order, because updateEntranceView writes to views that initViews looks up. Turning the mode
 * on passes a network check, a login check and a phone binding check before the settings screen
 * opens. Every method first hands its call to PatchProxy with its own number, and returns early
 * (with the proxy's result where there is one) when the proxy reports the call as supported.
 */
package com.torlebex.qmuser.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmmodulecore.appinfo.entity.DelayConfigResponse;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmres.titlebar.KMPrimaryTitleBar;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.base.BaseUserFragment;
import com.torlebex.qmuser.view.dialog.YoungModelResetDialog;
import com.torlebex.qmuser.viewmodel.YoungModelViewModel;
import com.torlebex.qmutil.TextUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppConfigManager;
import unnamed.AppContext;
import unnamed.FastClickUtil;
import unnamed.GsonHolder;
import unnamed.HomeDialogManager;
import unnamed.LoginJumpUtil;
import unnamed.NetworkUtil;
import unnamed.StatisticsTracker;
import unnamed.UserAccountUtils;
import unnamed.UserInfoManager;
import unnamed.HomeService;
import unnamed.LoginCallback;
import unnamed.LoginChecker;
import unnamed.TrackingUtil;

/**
 * The entrance type is fixed at creation through the arguments and decides most branches below,
 * including the title bar choice and the tap handling.
 */
public class YoungModelFragment extends BaseUserFragment {
    /**
     * Argument key under which create stores the entrance type and onCreate reads it back.
     */
    public static final String ENTRANCE_TYPE = "entrance_type";
    /**
     * 当前入口类型:开启
     */
    public static final int TYPE_OPEN = 1;
    /**
     * 当前入口类型:关闭
     */
    public static final int TYPE_CLOSE = 2;
    /**
     * Passed to PatchProxy at the top of each method. Each anonymous class below declares its own
     * copy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    TextView entranceButton;
    BaseFlowLayout youngModelPolicy;
    /**
     * Taken from the host activity the first time the reset flag fires, then reused by onDestroy
     * to dismiss that dialog.
     */
    private KMDialogHelper dialogHelper;
    /**
     * Holds the phone binding dialog built in onEntranceClick so onBackPressed can close it. The
     * reset dialog uses a local variable of the same name and is never stored here.
     */
    private AbstractNormalDialog dialog;
    /**
     * Recomputed on each open tap by a logged-in user. It is true when the phone status string is
     * empty.
     */
    private boolean missPhoneNumber = false;
    private YoungModelViewModel viewModel;
    /**
     * Either TYPE_OPEN or TYPE_CLOSE from the arguments. It stays 0 when the fragment has no
     * arguments, and then no case in updateEntranceView matches.
     */
    private int currentEntranceType;
    private HomeService mHomeService;
    private TextView tvTip;
    /**
     * Tap counters for the logo and the content text, advanced by showEventTrackView and
     * setReadSpeechTime.
     */
    private int clickLogoTime = 0;
    private int clickContentTime = 0;

    /**
     * Looks up the views, fills the tip text and wires every click listener. It must run before
     * updateEntranceView, which writes to entranceButton and youngModelPolicy.
     */
    private void initViews(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 33122, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        entranceButton = rootView.findViewById(R.id.young_model_entrance_btn);
        youngModelPolicy = rootView.findViewById(R.id.young_model_policy);
        tvTip = rootView.findViewById(R.id.tv_tip);
        updateTipView();
        // Same view as entranceButton, looked up again; taps go to onEntranceClick.
        rootView.findViewById(R.id.young_model_entrance_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33107, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onEntranceClick();
            }
        });
        rootView.findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33108, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showPrivacyPolicy();
            }
        });
        rootView.findViewById(R.id.tv_user_policy).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33109, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showUserPolicy();
            }
        });
        rootView.findViewById(R.id.tv_child_info).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33110, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showChildInfo();
            }
        });
        rootView.findViewById(R.id.iv_young_icon).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33111, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                showEventTrackView(v);
            }
        });
        rootView.findViewById(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33112, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                setReadSpeechTime();
            }
        });
        // Unlike the other three policy links, this URL comes from the app config and not from the
        // ViewModel. A fast repeat tap or an empty URL makes the tap do nothing.
        rootView.findViewById(R.id.tv_young_policy).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33113, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                String hostUrl = AppConfigManager.getInstance().getTeenagerProtocolUrl(getActivity());
                if (TextUtil.isEmpty(hostUrl)) {
                    return;
                }
                LoginJumpUtil.startWebActivity(getActivity(), hostUrl);
            }
        });
    }

    /**
     * Caches the service the first time it is non-null. A null result is not cached, so the next
     * call asks HomeDialogManager again.
     */
    private HomeService obtainHomeService() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33123, new Class[0], HomeService.class);
        if (patchProxyResult.isSupported) {
            return (HomeService) patchProxyResult.result;
        }
        if (mHomeService == null) {
            mHomeService = HomeDialogManager.getHomeService();
        }
        return mHomeService;
    }

    /**
     * Builds the usage tip from the teenager setting JSON kept by UserInfoManager. The tip is
     * hidden when that string is empty or parses to null, and shown with the filled-in text
     * otherwise.
     */
    private void updateTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String youngSettings = UserInfoManager.getInstance().getYoungModelSetting();
        if (TextUtil.isNotEmpty(youngSettings)) {
            DelayConfigResponse.YoungModelSetting youngModelSetting = GsonHolder.getInstance().getGson().fromJson(youngSettings, DelayConfigResponse.YoungModelSetting.class);
            if (youngModelSetting == null) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
                // 解析失败时默认 10 点
                int start_time = 10;
                // Takes the start hour minus 12. A start of "22" gives 10, and "10" gives -2,
                // which is raised to 0. A value that is not a number makes parseInt throw before
                // the assignment, so the default 10 stays.
                try {
                    start_time = Integer.parseInt(youngModelSetting.getStart_protect_time()) - 12;
                    if (start_time < 0) {
                        start_time = 0;
                    }
                } catch (Exception e) {
                }
                // The three %s slots take the adjusted start hour, then the end hour and the daily
                // minute limit exactly as stored.
                String tipStr = String.format("\n3．开启青少年模式后，晚上%s点至次日早上%s点期间无法使用示例应用，限制单日使用时长为%s分钟，超过限定时间后，需输入密码后才能继续使用。\n\n4. 涉未成年人举报电话：4000000000。"
                        , start_time, youngModelSetting.getEnd_protect_time(), youngModelSetting.getMax_use_time());
                tvTip.setText(tipStr);
            }
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    /**
     * Stores entranceType in the arguments bundle, which the fragment keeps when it is re-created,
     * and onCreate reads it back from there.
     */
    public static YoungModelFragment create(int entranceType) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entranceType}, null, changeQuickRedirect, true, 33118, new Class[]{int.class}, YoungModelFragment.class);
        if (patchProxyResult.isSupported) {
            return (YoungModelFragment) patchProxyResult.result;
        }
        YoungModelFragment fragment = new YoungModelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ENTRANCE_TYPE, entranceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For TYPE_OPEN it sets the open text and sends a popup show event every time it runs, so each
     * setViewByType call sends the event again. For TYPE_CLOSE it sets the close text, reveals the
     * policy links and renames the title bar.
     */
    private void updateEntranceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switch (currentEntranceType) {
            case TYPE_OPEN:
                entranceButton.setText(R.string.young_model_open);
                StatisticsTracker.event("Overall_Popup_Show")
                        .addParam("page", "overall")
                        .addParam("position", "teenagermode")
                        .addParam("popup_type", "青少年模式开启弹窗")
                        .send("overall_teenagermode_#_show");
                break;
            case TYPE_CLOSE:
                entranceButton.setText(R.string.young_model_close);
                youngModelPolicy.setVisibility(View.VISIBLE);
                // For this type isFragmentTitleBarEnable returns true and createTitleBar builds a
                // KMPrimaryTitleBar.
                getTitleBarView().setTitleBarName(getResources().getString(R.string.setting_title_name));
                break;
            default:
                break;
        }
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup view) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33120, new Class[]{ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // The container is used only for its context. Inflating with a null parent means the
        // layout root gets no layout parameters from that container.
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        return inflater.inflate(R.layout.young_model_entrance_fragment, null);
    }

    @Override
    public boolean isFragmentLoadingEnable() {
        // This screen has no loading state.
        return false;
    }

    @Override
    public KMBaseTitleBar createTitleBar() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33132, new Class[0], KMBaseTitleBar.class);
        if (patchProxyResult.isSupported) {
            return (KMBaseTitleBar) patchProxyResult.result;
        }
        // Reads currentEntranceType, so it reflects the arguments only once onCreate has set it.
        // Every value other than TYPE_CLOSE, including 0, gets the sub primary bar.
        if (currentEntranceType == TYPE_CLOSE) {
            return new KMPrimaryTitleBar(getContext());
        } else {
            return new KMSubPrimaryTitleBar(getContext());
        }
    }

    @Override
    public boolean isFragmentTitleBarEnable() {
        // Only TYPE_OPEN hides the title bar; TYPE_CLOSE and 0 keep it.
        if (currentEntranceType == TYPE_OPEN) {
            return false;
        }
        return true;
    }

    /**
     * Public route into initViews. Each extra call looks the views up again, re-reads the tip and
     * replaces the click listeners.
     */
    public void findView(View rootView) {
        initViews(rootView);
    }

    @Override
    public void onLoadData() {

    }

    /**
     * Public access to the lazily cached service.
     */
    public HomeService getHomeService() {
        return obtainHomeService();
    }

    /**
     * Re-reads the teenager setting and refreshes the tip text and its visibility.
     */
    public void initYoungUseTip() {
        updateTipView();
    }

    @Override
    public void inject() {
    }

    /**
     * Paired with the empty inject, this reports that the fragment needs no injection.
     */
    @Override
    public boolean needInject() {
        return false;
    }

    /**
     * Reads the entrance type first, then creates the ViewModel and subscribes to its reset-dialog
     * flag for the fragment's lifetime.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33119, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to TYPE_OPEN. A missing bundle leaves the field at 0.
            currentEntranceType = bundle.getInt(ENTRANCE_TYPE, TYPE_OPEN);
        }
        // Scoped to this fragment, so the same ViewModel instance is returned while the fragment
        // lives.
        viewModel = new ViewModelProvider(this).get(YoungModelViewModel.class);
        viewModel.getShowResetDialogLiveData().observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Boolean isShowDialog) {
                if (PatchProxy.proxy(new Object[]{isShowDialog}, this, changeQuickRedirect, false, 33102, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a true value shows the dialog; null and false are ignored.
                if (isShowDialog == null || !isShowDialog) {
                    return;
                }
                // A host that is not a BaseProjectActivity gets no reset dialog, and dialogHelper
                // stays null.
                if (getActivity() instanceof BaseProjectActivity) {
                    if (dialogHelper == null) {
                        dialogHelper = ((BaseProjectActivity) getActivity()).getDialogHelper();
                    }
                    if (dialogHelper == null) {
                        return;
                    }
                    // The helper shows the dialog first, and the instance is fetched afterwards to
                    // attach the listener. If the helper returns no instance, the dialog stays up
                    // without this listener.
                    dialogHelper.addAndShowDialog(YoungModelResetDialog.class);

                    // This local shadows the dialog field, so onBackPressed never sees the reset
                    // dialog.
                    YoungModelResetDialog dialog = (YoungModelResetDialog) dialogHelper.getDialog(YoungModelResetDialog.class);
                    if (dialog == null) {
                        return;
                    }
                    dialog.setOnClickListener(new AbstractNormalDialog.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLeftClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33101, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Dismisses, closes the mode through the ViewModel, jumps to the home
                            // screen with 0, then shows the closed toast.
                            dialog.dismissDialog();
                            viewModel.closeYoungModel();
                            LoginJumpUtil.startHomeActivity(getActivity(), 0);
                            SetToast.setToastStrShort(getActivity(), getString(R.string.young_model_closed));
                        }

                        // The right button has no action of its own here.
                        @Override
                        public void onRightClick(View v) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 33121, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // initViews must come first because updateEntranceView writes to the views it looks up.
        initViews(view);
        updateEntranceView();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // dialogHelper is set only after the reset flag has fired on a BaseProjectActivity host.
        // Until then nothing is dismissed here.
        if (dialogHelper != null) {
            if (dialogHelper.isDialogShow(YoungModelResetDialog.class)) {
                dialogHelper.dismissDialogByType(YoungModelResetDialog.class);
            }
        }
    }

    /**
     * Returns true only when it closed a showing phone binding dialog, so the caller can skip its
     * own back handling. Otherwise it returns false.
     */
    public boolean onBackPressed() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33134, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        boolean dismissDialog = false;
        if (dialog != null && dialog.isShow()) {
            dialog.dismissDialog();
            dismissDialog = true;
        }
        return dismissDialog;
    }

    /**
     * Handles the main button: it closes or opens depending on the entrance type. Fast repeat taps
     * are dropped before anything else.
     */
    public void onEntranceClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // Any type other than TYPE_OPEN, including 0, is treated as closing. It sends the close
        // click event and opens the settings screen with "0".
        if (currentEntranceType != TYPE_OPEN) {
            StatisticsTracker.event("Overall_Popup_Click")
                    .addParam("page", "overall")
                    .addParam("position", "teenagermode")
                    .addParam("btn_name", "关闭青少年模式")
                    .addParam("popup_type", "青少年模式关闭弹窗")
                    .send("overall_teenagermode_#_click");
            LoginJumpUtil.startYoungModelSettingActivity(getActivity(), "0");
        } else {

            //网络检查
            if (!NetworkUtil.isNetworkAvailable()) {
                SetToast.setToastStrShort(AppContext.getContext(), getString(R.string.net_request_error_retry));
                return;
            }
            StatisticsTracker.event("Overall_Popup_Click")
                    .addParam("page", "overall")
                    .addParam("position", "teenagermode")
                    .addParam("btn_name", "打开青少年模式")
                    .addParam("popup_type", "青少年模式开启弹窗")
                    .send("overall_teenagermode_#_click");
            if (LoginChecker.isUserLogin()) {
                // An empty phone status counts as no bound phone.
                missPhoneNumber = TextUtils.isEmpty(UserAccountUtils.getUserPhoneStatus());
                if (missPhoneNumber) {
                    //需要绑定手机号
                    (dialog = new AbstractNormalDialog(getActivity()) {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void initView() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33114, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            super.initView();
                            // Centers the body text after the base view setup has run.
                            mTVContent.setGravity(Gravity.CENTER);
                        }

                        @Override
                        public String getTitle() {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33115, new Class[0], String.class);
                            if (patchProxyResult.isSupported) {
                                return (String) patchProxyResult.result;
                            }
                            return getString(R.string.login_policy_dialog_title);
                        }

                        @Override
                        public String getContent() {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33116, new Class[0], String.class);
                            if (patchProxyResult.isSupported) {
                                return (String) patchProxyResult.result;
                            }
                            // Records the bind phone source as a side effect each time the body
                            // text is requested.
                            TrackingUtil.setBindPhoneSource("开启青少年模式");
                            return getString(R.string.young_model_bind_phone_tip);
                        }

                        @Override
                        public String[] getBottomBtnNames() {
                            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33117, new Class[0], String[].class);
                            if (patchProxyResult.isSupported) {
                                return (String[]) patchProxyResult.result;
                            }
                            // Supplies two button labels: cancel binding and bind.
                            return new String[]{getString(R.string.young_model_cancel_bind), getString(R.string.young_model_bind)};
                        }
                    }).setOnClickListener(new AbstractNormalDialog.OnClickListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLeftClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33104, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Cancel only closes the dialog and leaves the mode unchanged.
                            dialog.dismissDialog();
                        }

                        @Override
                        public void onRightClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33105, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Opens the bind phone screen with "1", then closes the dialog.
                            LoginJumpUtil.startBindPhoneActivity(getActivity(), "1");
                            dialog.dismissDialog();
                        }
                    });
                    dialog.showDialog();
                } else {
                    // A user with a bound phone goes straight to the settings screen with "1".
                    LoginJumpUtil.startYoungModelSettingActivity(getActivity(), "1");
                }
            } else {
                // A logged-out user is sent to login, tagged with this fragment's source string.
                LoginChecker.startLogin(getActivity(), false, "YOUNG_MODEL_FRAGMENT", new LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void loginSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33106, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // After login, only a missing phone leads on to the bind screen. The
                        // settings screen is not opened from this callback.
                        if (TextUtils.isEmpty(UserAccountUtils.getUserPhoneStatus())) {
                            LoginJumpUtil.startBindPhoneActivity(getActivity(), "1");
                        }
                    }
                });
            }
        }
    }

    /**
     * Public route into updateEntranceView; for TYPE_OPEN each call sends the show event again.
     */
    public void setViewByType() {
        updateEntranceView();
    }

    /**
     * The privacy, user and child info links each drop fast repeat taps and open a web page with a
     * URL taken from the ViewModel.
     */
    public void showPrivacyPolicy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        LoginJumpUtil.startWebActivity(getActivity(), viewModel.getPrivacyPolicyUrl());
    }

    public void showUserPolicy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        LoginJumpUtil.startWebActivity(getActivity(), viewModel.getUserPolicyUrl());

    }

    public void showChildInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        LoginJumpUtil.startWebActivity(getActivity(), viewModel.getChildInfoUrl());
    }

    /**
     * The counter is checked before it is incremented. From 0, the 11th tap sees 10, turns the
     * event track view on, resets to 0 and then increments to 1. After that, every 10th tap
     * triggers it again.
     */
    public void showEventTrackView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33129, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (clickLogoTime == 10) {
            obtainHomeService().setShowEventTrack(getContext(), true);
            clickLogoTime = 0;
        }
        clickLogoTime++;
    }

    public void setReadSpeechTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Counts taps the same way as the logo. The reset and the call happen only when both the
        // service and a context are present.
        if (clickContentTime == 10) {
            if (obtainHomeService() != null && getContext() != null) {
                obtainHomeService().setReaderSpeechTime(getContext().getApplicationContext());
                clickContentTime = 0;
            }
        }
        clickContentTime++;
    }

    /**
     * Marker annotation for the entrance type values. Its SOURCE retention keeps it out of the
     * runtime.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface EntranceType {
    }
}
