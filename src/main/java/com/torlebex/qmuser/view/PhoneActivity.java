package com.torlebex.qmuser.view;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.UserInLineEvent;
import com.torlebex.qmuser.base.BaseUserActivity;
import com.torlebex.qmuser.viewmodel.PhoneViewModel;

import unnamed.NetworkUtil;

/**
 * Base of the pages that check a phone by a code sent to it: the code field, the get-code button
 * and its countdown. A tap on get-code posts UserInLineEvent 327686 with the captcha rid, which the
 * page answers by sending the code (sendCaptchaType); once it is sent (the view model's title) the
 * button counts down 60 s before it asks again.
 */
public abstract class PhoneActivity extends BaseUserActivity {
    /** The rid sent when the man-machine captcha is not asked for. */
    public static final String NO_CAPTCHA_RID = "20180817160958967672365a4t3bf655";
    private static final long COUNTDOWN_MILLIS = 60_000L;

    public EditText mEditTextVercode;
    public TextView mGetVercodeView;
    public View mClickToNewPhoneView;
    public String sendCaptchaType = "1";
    private CountDownTimer countDownTimer;

    public abstract void initViewModel();

    public abstract PhoneViewModel getPhoneViewModel();

    /** The phone as the page shows it. */
    public abstract String getPhoneTextNumber();

    /** The phone the code is sent to. */
    public abstract String getCheckedPhone();

    /** Reports the get-code tap. */
    public void handleClickStaticCode() {
    }

    @Override
    public void inject() {
        initViewModel();
        dataBinding();
    }

    @Override
    public String getTitleBarName() {
        return "";
    }

    @Override
    public void onLoadData() {
    }

    public void dataBinding() {
        getPhoneViewModel().getPhoneLiveData().observe(this, title -> {
            if (!TextUtils.isEmpty(title)) {
                SetToast.setToastStrShort(this, title);
            }
            startCountDown();
        });
        // A request that failed: the page stops waiting and says why.
        getPhoneViewModel().messageLiveData.observe(this, message -> {
            LoadingViewManager.removeLoadingView();
            if (!TextUtils.isEmpty(message)) {
                SetToast.setToastStrShort(this, message);
            }
        });
    }

    public void findView(View view) {
        mEditTextVercode = view.findViewById(R.id.et_input_vercode);
        mGetVercodeView = view.findViewById(R.id.tv_get_vercode);
        mClickToNewPhoneView = view.findViewById(R.id.tv_to_new_phone);
    }

    public void initView() {
        mGetVercodeView.setOnClickListener(v -> {
            handleClickStaticCode();
            if (!NetworkUtil.isNetworkAvailable()) {
                SetToast.setToastStrShort(this, getString(R.string.net_request_error_retry));
                return;
            }
            UserInLineEvent.postEvent(327686, NO_CAPTCHA_RID);
        });
    }

    /** Whether the get-code button takes a tap. */
    public void setEnableVerCodeStatus(boolean enable) {
        mGetVercodeView.setEnabled(enable);
    }

    /** The get-code button waits 60 s, showing the seconds left, before it asks again. */
    public void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        setEnableVerCodeStatus(false);
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetVercodeView.setText(getString(R.string.login_captcha_countdown, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                mGetVercodeView.setText(R.string.login_captcha_resend);
                setEnableVerCodeStatus(true);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
