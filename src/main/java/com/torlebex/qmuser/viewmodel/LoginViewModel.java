package com.torlebex.qmuser.viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.qm.auth.QMAuthManager;
import com.qm.auth.entity.NumberInfoEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.Pair;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.user.event.UserServiceEvent;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.UserModel;
import com.torlebex.qmuser.model.entity.UserStatisticalEntity;
import com.torlebex.qmuser.model.request.CaptchaOpenRequest;
import com.torlebex.qmuser.model.request.LoginRequest;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.model.response.SendCaptchaResponse;
import com.torlebex.qmuser.model.response.UserInfoResponse;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLException;

import unnamed.AppContext;
import unnamed.DefaultObserver;
import unnamed.EncryptUtil;
import unnamed.RxTransformers;
import unnamed.StatisticsReporter;
import unnamed.UserAccountUtils;
import unnamed.WxLoginListener;

/**
 * The login pages' data: the carrier's number and one-click login (QMAuthManager), the code sent to
 * a phone (after asking whether the man-machine captcha comes first), and the login itself, whose
 * user UserAccountUtils keeps before UserServiceEvent 331780 tells the app.
 */
public class LoginViewModel extends KMBaseViewModel {
    /** A login is running: the page's back and close wait for it. */
    public final AtomicBoolean u = new AtomicBoolean();

    private final UserModel userModel = new UserModel();
    private final MutableLiveData<Boolean> quickLoginLiveData = new MutableLiveData<>();
    private final MutableLiveData<UserInfoResponse.Data> renounceLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<String, String>> cancelReloadLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> sslErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> sendCaptchaLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> captchaStopLiveData = new MutableLiveData<>();
    private final MutableLiveData<CaptchaResponse.Data> captchaOpenLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> sendCaptchaErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<NumberInfoEntity> numberInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<NumberInfoEntity> loginAuthLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginSuccessLiveData = new MutableLiveData<>();

    public LoginViewModel() {
        addModel(userModel);
    }

    /** Whether the one-click page takes over the page (true) or the phone page shows. */
    public MutableLiveData<Boolean> J() {
        return quickLoginLiveData;
    }

    /** The account logging in waits for its cancellation. */
    public MutableLiveData<UserInfoResponse.Data> P() {
        return renounceLiveData;
    }

    /** A login that stopped: the cover goes, and a reason (first) offers to log in again. */
    public MutableLiveData<Pair<String, String>> D() {
        return cancelReloadLiveData;
    }

    /** The connection's certificate was refused. */
    public MutableLiveData<String> S() {
        return sslErrorLiveData;
    }

    /** A code was sent to this phone. */
    public MutableLiveData<String> Q() {
        return sendCaptchaLiveData;
    }

    /** The captcha question failed: the get-code button waits no longer. */
    public MutableLiveData<Integer> R() {
        return captchaStopLiveData;
    }

    /** Whether the man-machine captcha comes before the code (is_open "1"). */
    public MutableLiveData<CaptchaResponse.Data> E() {
        return captchaOpenLiveData;
    }

    /** The code was not sent: the server's reason, or empty. */
    public MutableLiveData<String> F() {
        return sendCaptchaErrorLiveData;
    }

    /** The carrier's number fetched for the page (null: none). */
    public MutableLiveData<NumberInfoEntity> L() {
        return numberInfoLiveData;
    }

    /** The carrier's one-click login tokens (null: none). */
    public MutableLiveData<NumberInfoEntity> G() {
        return loginAuthLiveData;
    }

    /** A login succeeded. */
    public MutableLiveData<Boolean> getLoginSuccessLiveData() {
        return loginSuccessLiveData;
    }

    /** Whether one-click login is on (the server's switch). */
    public boolean U() {
        return QMAuthManager.getInstance().isOpen();
    }

    /** The carrier's number fetched before (at the start), or null. */
    public NumberInfoEntity I() {
        return QMAuthManager.getInstance().getNumberInfoEntity(AppContext.getContext());
    }

    /** Fetches the carrier's number for the page (L). */
    public void K(String function) {
        QMAuthManager.getInstance().getPhoneInfo(99, function, entity -> numberInfoLiveData.postValue(entity));
    }

    /** Asks the carrier for the one-click login tokens (G). */
    public void W(int statCode, int source) {
        QMAuthManager.getInstance().loginAuth(statCode, "一键登录", entity -> loginAuthLiveData.postValue(entity));
    }

    /**
     * Logs in with the request (carrier tokens or phone and code). The user is kept and the app told
     * (UserServiceEvent 331780); an account waiting for its cancellation is shown instead (P); a
     * refused login shows the server's reason.
     */
    public void b0(int pageType, int source, Activity activity, LoginRequest request, boolean showToast) {
        login(activity, request, showToast, null);
    }

    /** Logs in with WeChat's login request; the listener hears how it went. */
    public void f0(Activity activity, int source, LoginRequest request, boolean showToast, WxLoginListener listener) {
        login(activity, request, showToast, listener);
    }

    private void login(Activity activity, LoginRequest request, boolean showToast, WxLoginListener listener) {
        mViewModelManager.bind(userModel.login(request).compose(RxTransformers.defaultTransformer()))
                .subscribe(new DefaultObserver<UserInfoResponse>() {
                    @Override
                    public void doOnNext(UserInfoResponse response) {
                        u.set(false);
                        UserInfoResponse.Data data = response.getData();
                        if (data == null) {
                            cancelReloadLiveData.setValue(null);
                            if (listener != null) {
                                listener.onError("-1");
                            }
                            return;
                        }
                        if ("2".equals(data.getAccountStatus())) {
                            cancelReloadLiveData.setValue(null);
                            renounceLiveData.setValue(data);
                            return;
                        }
                        UserAccountUtils.saveUserInfo(response, true);
                        if (showToast) {
                            SetToast.setToastStrShort(activity, activity.getString(R.string.login_success));
                        }
                        loginSuccessLiveData.setValue(true);
                        UserServiceEvent.sendEvent(331780);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors errors) {
                        super.onResponseError(errors);
                        u.set(false);
                        cancelReloadLiveData.setValue(null);
                        if (listener != null) {
                            listener.onError(String.valueOf(errors.getCode()));
                        }
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        u.set(false);
                        cancelReloadLiveData.setValue(null);
                        if (listener != null) {
                            listener.onError("-1");
                        }
                        if (e instanceof SSLException) {
                            sslErrorLiveData.setValue(e.getMessage());
                        } else {
                            SetToast.setToastStrShort(activity, activity.getString(R.string.net_request_error_retry));
                        }
                    }
                });
    }

    /** Asks whether the man-machine captcha comes before a code is sent (E), else stops (R). */
    public void checkCaptchaOpen(CaptchaOpenRequest request, String failEvent) {
        mViewModelManager.bind(userModel.checkCaptchaOpen(request).compose(RxTransformers.defaultTransformer()))
                .subscribe(new DefaultObserver<CaptchaResponse>() {
                    @Override
                    public void doOnNext(CaptchaResponse response) {
                        captchaOpenLiveData.setValue(response.getData());
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors errors) {
                        super.onResponseError(errors);
                        StatisticsReporter.reportEvent(failEvent);
                        captchaStopLiveData.setValue(errors.getCode());
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        StatisticsReporter.reportEvent(failEvent);
                        sendCaptchaErrorLiveData.setValue("");
                    }
                });
    }

    /**
     * Sends a login code to the phone (encrypted on the way): Q gets the phone once it is sent, F the
     * server's reason when it is not.
     */
    public void sendCaptcha(String phone, String rid, String type, String failEvent, UserStatisticalEntity entity) {
        StatisticsReporter.report(entity);
        EncryptUtil.encrypt(new String[]{phone}, encrypted ->
                mViewModelManager.bind(userModel.sendCaptcha(encrypted.get(0), rid, type).compose(RxTransformers.defaultTransformer()))
                        .subscribe(new DefaultObserver<SendCaptchaResponse>() {
                            @Override
                            public void doOnNext(SendCaptchaResponse response) {
                                userModel.saveSendCaptchaTime("1", phone);
                                sendCaptchaLiveData.setValue(phone);
                            }

                            @Override
                            public boolean toastWhenResponseError() {
                                return false;
                            }

                            @Override
                            public void onResponseError(BaseResponse.Errors errors) {
                                StatisticsReporter.reportEvent(failEvent);
                                sendCaptchaErrorLiveData.setValue(errors == null ? "" : errors.getTitle());
                            }

                            @Override
                            public void onNetError(Throwable e) {
                                StatisticsReporter.reportEvent(failEvent);
                                sendCaptchaErrorLiveData.setValue("");
                            }
                        }));
    }
}
