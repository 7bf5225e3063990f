/*
 * Asks the user to confirm the original phone number with a verification code before binding a new
 * one. VerifyPhoneViewModel supplies the number, which is shown read-only. The confirm button
 * sends that number and the typed code to verifyOldPhone, and once the view model's verify-success
 * LiveData turns true, the bind-new-phone screen opens with that code. EventBus events either
 * close the screen or trigger sendCaptcha, and they are received only between onCreate and
 * onDestroy. A link shown only when UserInfoManager allows it goes straight to the new-phone
 * screen. Most methods first offer the call to PatchProxy.proxy and skip their own body when it
 * reports isSupported.
 */
package com.torlebex.qmuser.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.model.entity.UserStatisticalEntity;
import com.torlebex.qmuser.viewmodel.PhoneViewModel;
import com.torlebex.qmuser.viewmodel.VerifyPhoneViewModel;

import unnamed.FastClickUtil;
import unnamed.LoginJumpUtil;
import unnamed.NetworkUtil;
import unnamed.StatisticsReporter;
import unnamed.StatisticsTracker;
import unnamed.UserInfoManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 原手机:为绑定新手机做下一步操作前进行的校验
 *
 */
public class VerifyPhoneActivity extends PhoneActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in initViewModel and reached elsewhere through getPhoneViewModel, so initViewModel
     * has to run before dataBinding, initView or any click dereferences it.
     */
    VerifyPhoneViewModel phoneViewModel;
    TextView mTextPhoneNum;
    private TextView confirmButton;

    @Override
    public View createSuccessView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33064, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, so the layout root comes back unattached and is returned as
        // this screen's content.
        View view = LayoutInflater.from(this).inflate(R.layout.user_activity_verify_phone_new, null);
        mTextPhoneNum = (TextView) view.findViewById(R.id.et_input_phone_number_text);
        // findView runs before mClickToNewPhoneView gets its listener below, and initView runs
        // last because it writes to mTextPhoneNum and mClickToNewPhoneView.
        findView(view);
        this.confirmButton = (TextView) view.findViewById(R.id.confirm_bind_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33059, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                VerifyPhoneActivity.this.onConfirmClicked();
            }
        });
        mClickToNewPhoneView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33060, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                VerifyPhoneActivity.this.navigateToNewPhone();
            }
        });
        initView();
        return view;
    }

    private void navigateToNewPhone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //new 点击换绑
        StatisticsReporter.report(new UserStatisticalEntity("My_GeneralElement_Click").setPage("deprecated-mob-verify").setPosition("help").setType("换绑").setNewCode("deprecated-mob-verify_help_element_click"));
        // Opens the new-phone screen directly, without the old number being verified first.
        LoginJumpUtil.startNewPhoneNumActivity(this, 0);
    }

    @Override
    public void initViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33065, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ViewModelProvider scoped to this activity returns the same VerifyPhoneViewModel instance
        // across configuration changes, so a pending verification result still reaches the
        // observer added in dataBinding.
        phoneViewModel = new ViewModelProvider(this).get(VerifyPhoneViewModel.class);
    }

    @Override
    public void dataBinding() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The observer is registered with this activity as lifecycle owner, so LiveData delivers
        // updates only while the activity is started and drops the observer on destroy.
        super.dataBinding();
        phoneViewModel.getVerifySuccessData().observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onChanged(@Nullable Boolean aBoolean) {
                if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 33061, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null or false value is ignored. On true, the bind-new-phone screen opens with
                // the code read from mEditTextVercode at the moment the result arrives.
                if (aBoolean != null && aBoolean) {
                    LoginJumpUtil.startBindNewPhoneActivity(VerifyPhoneActivity.this, VerifyPhoneActivity.this.mEditTextVercode.getText().toString(), 0);
                }
            }
        });
    }

    @Override
    public String getPhoneTextNumber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33067, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Display form of the number from the view model; getCheckedPhone returns the raw
            // getPhone value that goes into requests.
            return getPhoneViewModel().getPhoneText();
        }
    }

    @Override
    public PhoneViewModel getPhoneViewModel() {
        return this.phoneViewModel;
    }

    @Override
    public void handleClickStaticCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only reports the tap on the get-code button; this override makes no request.
        StatisticsReporter.report(new UserStatisticalEntity("My_GeneralButton_Click").setPage("deprecated-mob-verify").setPosition("get-verificationcode").setType("换绑").setNewCode("deprecated-mob-verify_get-verificationcode_button_click"));
    }

    public void onConfirmClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33072, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (!FastClickUtil.isFastDoubleClick()) {
            if (!NetworkUtil.isNetworkAvailable()) {
                SetToast.setToastStrShort(this, getString(R.string.net_request_error_retry));
            } else {
                //new 验证后绑定新手机号
                StatisticsReporter.report(new UserStatisticalEntity("My_GeneralButton_Click").setPage("deprecated-mob-verify").setPosition("verify-oldmob").setBtn_name("验证后绑定新手机号").setType("换绑").setNewCode("deprecated-mob-verify_verify-oldmob_button_click"));
                PhoneViewModel phoneViewModel = getPhoneViewModel();
                // The outcome returns through getVerifySuccessData, observed in dataBinding; the
                // loading view is added only after the request has been started.
                phoneViewModel.verifyOldPhone(phoneViewModel.getPhone(), this.mEditTextVercode.getText().toString());
                LoadingViewManager.addLoadingView(this);
            }
        }
    }

    public void startNewPhoneNumActivity() {
        navigateToNewPhone();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33066, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Assigned after super.initView so that this value, which onEventMainThread passes to
        // sendCaptcha, is the one in effect.
        this.sendCaptchaType = "2";
        mTextPhoneNum.setText(getPhoneViewModel().getPhoneText());
        // The number field is filled from the view model and disabled, so the number cannot be
        // edited on this screen.
        mTextPhoneNum.setEnabled(false);
        setEnableVerCodeStatus(true);
        // The shortcut to the new-phone screen is shown or hidden on each initView call, depending
        // on UserInfoManager.
        if (UserInfoManager.getInstance().isShowPhoneChange(this)) {
            mClickToNewPhoneView.setVisibility(View.VISIBLE);
        } else {
            mClickToNewPhoneView.setVisibility(View.GONE);
        }
        //页面曝光
        StatisticsTracker.create("My_GeneralPage_View", "phonenumber", "full").send("phonenumber_full_#_view");
    }

    @Override
    public boolean skinSetBackground() {
        return true;
    }

    @Subscribe
    public void onEventMainThread(UserInLineEvent msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 33073, new Class[]{UserInLineEvent.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Event types other than these two are ignored.
            switch (msg.getEventType()) {
                case 327685:
                    finish();
                    break;
                case 327686:
                    // Acts only when this activity's class name matches AppManager's current
                    // activity, so a copy of this screen sitting in the background sends nothing.
                    if (getLocalClassName() != null && getLocalClassName().equals(AppManager.getInstance().getCurrentActivity().getLocalClassName())) {
                        //new 验证原手机号
                        UserStatisticalEntity sensorsStatisticalEntity = new UserStatisticalEntity("Overall_GeneralElement_Click").setPage("anypage").setPosition("verificationcode").setType("更换手机号-验证原手机号").setPage_name("更换手机号").setNewCode("anypage_verificationcode_element_click");
                        // getObject() must be non-null here, because its toString() result is passed
                        // as the code argument.
                        String code = msg.getObject().toString();
                        // Requests a code for the raw number from getCheckedPhone, passing
                        // sendCaptchaType from initView and the stat entity built above.
                        this.getPhoneViewModel().sendCaptcha(this.getCheckedPhone(), code, this.sendCaptchaType, "0", sensorsStatisticalEntity);
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public String getCheckedPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33068, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return this.getPhoneViewModel().getPhone();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33063, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        } else {
            super.onCreate(savedInstanceState);
            // The isRegistered check avoids the exception EventBus throws when the same subscriber
            // registers twice; registration lasts until onDestroy.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33074, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            super.onDestroy();
            // Unregisters after super.onDestroy, pairing with onCreate so the bus stops holding
            // this activity once it is destroyed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }
}
