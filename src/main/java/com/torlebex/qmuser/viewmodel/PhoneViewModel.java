/*
 * Drives a phone page's captcha flow through a `UserModel`: sending a verification code, checking
 * whether captcha is switched on, and reading the stored phone. `sendCaptchaAfterEncrypt` and
 * `checkCaptchaOpen` first encrypt the phone through `EncryptUtil` and continue only inside its
 * callback, while `sendCaptcha` sends the number as given. Every send goes through
 * `doSendCaptcha`, whose request chain passes the response to `SendCaptchaMapper` (which saves the
 * send time and extracts a title) and then to `SendCaptchaObserver` (which reports the result and
 * posts the title to `phoneLiveData`). The captcha check instead turns the response into a boolean
 * for `captchaOpenLiveData`. The model is registered with the base view model in the constructor.
 */
package com.torlebex.qmuser.viewmodel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmsdk.base.repository.KMStateLiveData;
import com.torlebex.qmsdk.tools.encryption.EncryptCallback;
import com.torlebex.qmuser.model.UserModel;
import com.torlebex.qmuser.model.entity.UserStatisticalEntity;
import com.torlebex.qmuser.model.response.CaptchaResponse;

import io.reactivex.functions.Function;

import java.util.List;

import unnamed.DefaultObserver;
import unnamed.EncryptUtil;
import unnamed.StatisticsReporter;
import unnamed.RxTransformers;

public class PhoneViewModel extends KMBaseViewModel {
    /**
     * Public because `SendCaptchaMapper` reaches through the view model to save the captcha send
     * time.
     */
    public UserModel userModel;
    /**
     * On a successful send this receives the non-empty title from `SendCaptchaObserver`, not a
     * phone number.
     */
    public MutableLiveData<String> phoneLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> captchaOpenLiveData = new MutableLiveData<>();//是否开启验证码
    public KMStateLiveData<String> sendCaptchaState = new KMStateLiveData<>();

    public PhoneViewModel() {
        userModel = new UserModel();
        addModel(userModel);
    }

    public LiveData<String> getPhoneLiveData() {
        return phoneLiveData;
    }

    public LiveData<Boolean> getCaptchaOpenLiveData() {
        return captchaOpenLiveData;
    }

    public KMStateLiveData<String> getSendCaptchaState() {
        return sendCaptchaState;
    }

    public void sendCaptchaAfterEncrypt(String phoneNum, String rid, String clientSendType, String vid, UserStatisticalEntity entity) {
        EncryptUtil.encrypt(new String[]{phoneNum}, new EncryptCallback() {
            @Override
            public void onResult(@NonNull List<String> encryptedCellPhone) {
                // Only the first element is read because exactly one phone was passed in; an empty
                // result drops the request with no state update.
                String encryptphoneNum = encryptedCellPhone.get(0);
                if (TextUtils.isEmpty(encryptphoneNum)) {
                    return;
                }
                // The encrypted value, not the raw number, becomes the phone that the mapper later
                // saves the send time under.
                doSendCaptcha(encryptphoneNum, rid, clientSendType, vid, entity);
            }
        });

    }

    public void sendCaptcha(final String phoneNum, String rid, final String clientSendType, String vid, UserStatisticalEntity entity) {
        doSendCaptcha(phoneNum, rid, clientSendType, vid, entity);
    }

    private void doSendCaptcha(final String phoneNum, String rid, final String clientSendType, String vid, UserStatisticalEntity entity) {
        // The same entity is reported here as the request event, then rewritten below into the
        // result event that `SendCaptchaObserver` reports later, so this report must come before
        // the setters.
        StatisticsReporter.report(entity);
        entity.setPage_name("");
        entity.setKey("Overall_General_Result");
        entity.setNewCode("anypage_verificationcode_#_result");
        // `clientSendType` and the phone as sent here are handed to the mapper so that the send
        // time is keyed by them.
        mViewModelManager.bind(userModel.sendCaptcha(phoneNum, rid, vid).compose(RxTransformers.defaultTransformer())
                .map(new SendCaptchaMapper(this, clientSendType, phoneNum)))
                .subscribe(new SendCaptchaObserver(this, entity));
    }

    public void updateUserPhone(String phoneNum){
        userModel.updateUserPhone(phoneNum);
    }
    public void verifyPhone(String cellphone, String authcode) {

    }

    public void bindPhone(String ticket, String randStr, String rd, String rid, String cellphone, String authcode, final int loginType) {

    }

    /**
     * 查询验证码是否开启
     */
    public void checkCaptchaOpen(String phoneNumber) {
        EncryptUtil.encrypt(new String[]{phoneNumber}, new EncryptCallback() {
            @Override
            public void onResult(@NonNull List<String> encryptedCellPhone) {
                // As in the send path, a blank encryption result ends the check silently and
                // leaves `captchaOpenLiveData` unchanged.
                String encryptphoneNum = encryptedCellPhone.get(0);
                if (TextUtils.isEmpty(encryptphoneNum)) {
                    return;
                }
                mViewModelManager.track(userModel.checkCaptchaOpen(encryptphoneNum).compose(RxTransformers.defaultTransformer())
                        .map(new Function<CaptchaResponse, Boolean>() {
                            @Override
                            public Boolean apply(CaptchaResponse captchaResponse) throws Exception {
                                if (captchaResponse.getData() != null) {
                                    // Only the exact string "1" counts as open, so "0", any other
                                    // value or a null flag yields false.
                                    return "1".equals(captchaResponse.getData().getIsOpen());
                                }
                                // A response without data is treated as captcha off rather than as
                                // an error.
                                return false;
                            }
                        })).subscribe(new DefaultObserver<Boolean>() {
                    @Override
                    public void doOnNext(Boolean aBoolean) {
                        captchaOpenLiveData.setValue(aBoolean);
                    }
                });
            }
        });
    }

    public String getUserPhone(){
        return userModel.getUserPhone();
    }

    public String getUserHintPhone() {
        return userModel.getUserHintPhone();
    }

    /** The phone the page works on (sent as it is). */
    public String getPhone() {
        return getUserPhone();
    }

    /** The phone as the page shows it. */
    public String getPhoneText() {
        return getUserHintPhone();
    }

    /** Checks the code sent to the bound phone; the pages that rebind do it. */
    public void verifyOldPhone(String phone, String code) {
    }

    /** Binds a new phone; the new-phone page does it. */
    public void submitBind(String phone, String verify, String confirmCode, String bind_type, String ori_phone, String ori_verfiy, int from) {
    }
}
