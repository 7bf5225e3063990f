/*
 * Second step of phone login: it shows the masked phone, starts the resend countdown at once, and
 * logs in with the phone and the typed code. Asking for a code again goes through PhoneActivity's
 * button, which posts UserInLineEvent 327686; this page, registered on EventBus while it lives,
 * answers by having PhoneViewModel send the code. The phone comes from the KEY_PHONE extra, and
 * LoginViewModel's success LiveData closes the page.
 */
package com.torlebex.qmuser.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.model.entity.UserStatisticalEntity;
import com.torlebex.qmuser.model.request.LoginRequest;
import com.torlebex.qmuser.viewmodel.LoginViewModel;
import com.torlebex.qmuser.viewmodel.PhoneViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.EncryptUtil;
import unnamed.FastClickUtil;
import unnamed.UserAccountUtils;

/**
 * The login page's code step (LoginJumpUtil.openCaptcha): the code just sent to the phone is typed
 * and the user logs in with the phone and code (LoginViewModel.b0); the code can be asked for again
 * once the countdown ends.
 */
public class VerificationCodeActivity extends PhoneActivity {
    /**
     * Intent extras: the phone to log in with, the login source passed to b0 (0 when absent), and
     * whether a success toast shows (true when absent).
     */
    public static final String KEY_PHONE = "KEY_PHONE";
    public static final String KEY_LOGIN_SOURCE = "KEY_LOGIN_SOURCE";
    public static final String KEY_LOGIN_SUCCESS_TOAST = "KEY_LOGIN_SUCCESS_TOAST";

    private PhoneViewModel phoneViewModel;
    private LoginViewModel loginViewModel;
    private String phone;

    @Override
    public void initViewModel() {
        // A missing extra leaves phone null, and that null is what masking, display and encryption
        // then receive.
        phone = getIntent().getStringExtra(KEY_PHONE);
        phoneViewModel = new ViewModelProvider(this).get(PhoneViewModel.class);
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Any success value finishes the page; a failed login leaves it open for another try.
        loginViewModel.getLoginSuccessLiveData().observe(this, success -> finish());
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.login_code_title);
    }

    @Override
    public PhoneViewModel getPhoneViewModel() {
        return phoneViewModel;
    }

    @Override
    public String getPhoneTextNumber() {
        return UserAccountUtils.maskPhone(phone);
    }

    @Override
    public String getCheckedPhone() {
        return phone;
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_activity_verification_code, null);
        findView(view);
        ((TextView) view.findViewById(R.id.tv_code_sent_to)).setText(getString(R.string.login_code_sent_to, getPhoneTextNumber()));
        view.findViewById(R.id.btn_code_login).setOnClickListener(v -> {
            // Taps that FastClickUtil flags as a fast repeat are ignored, so a quick double tap
            // starts one login.
            if (!FastClickUtil.isFastDoubleClick()) {
                login();
            }
        });
        initView();
        // The code was sent just before this page opened.
        startCountDown();
        // Guarded because EventBus refuses to register the same subscriber twice, which a second
        // createSuccessView would otherwise attempt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void login() {
        String code = mEditTextVercode.getText().toString().trim();
        // Checked after trimming, so a code of only spaces counts as empty and no request is sent.
        if (code.isEmpty()) {
            SetToast.setToastStrShort(this, getString(R.string.login_please_enter_code));
            return;
        }
        // The phone is encrypted asynchronously; the request is built and sent only inside the
        // callback, with the first encrypted value as the phone and the trimmed code as typed.
        EncryptUtil.encrypt(new String[]{phone}, encrypted -> {
            LoginRequest request = new LoginRequest();
            request.setGender(UserAccountUtils.getUserAvatarReviewStatus());
            request.setCancel_check("1");
            request.setPhone(encrypted.get(0));
            request.setCode(code);
            // Example: opened with no source or toast extras, this logs in with source 0 and
            // showToast true.
            loginViewModel.b0(10001, getIntent().getIntExtra(KEY_LOGIN_SOURCE, 0), this, request,
                    getIntent().getBooleanExtra(KEY_LOGIN_SUCCESS_TOAST, true));
        });
    }

    @Subscribe
    public void onEventMainThread(UserInLineEvent event) {
        // Other UserInLineEvent types reach this page but are ignored.
        if (event.getEventType() == 327686) {
            UserStatisticalEntity entity = new UserStatisticalEntity("Overall_GeneralElement_Click").setPage("anypage")
                    .setPosition("verificationcode").setType("手机号登录").setPage_name("验证码页").setNewCode("anypage_verificationcode_element_click");
            // The rid is the event's payload, which PhoneActivity posts as NO_CAPTCHA_RID; the
            // entity records the tap as a click on the code page.
            phoneViewModel.sendCaptchaAfterEncrypt(phone, event.getObject().toString(), sendCaptchaType, "0", entity);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, where PhoneActivity then cancels the countdown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
