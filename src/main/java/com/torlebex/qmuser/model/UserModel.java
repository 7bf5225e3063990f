package com.torlebex.qmuser.model;

import com.torlebex.qmuser.model.net.IUserServiceApi;
import com.torlebex.qmuser.model.request.CaptchaOpenRequest;
import com.torlebex.qmuser.model.request.LoginRequest;
import com.torlebex.qmuser.model.response.BindResponse;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.model.response.SendCaptchaResponse;
import com.torlebex.qmuser.model.response.UserInfoResponse;

import io.reactivex.Observable;

import unnamed.AppContext;
import unnamed.BaseModel;
import unnamed.EventParams;
import unnamed.UserAccountUtils;
import unnamed.UserInfoManager;

/**
 * The account calls of the user pages (IUserServiceApi): codes sent to a phone, logins, and the
 * phone that the account binds; phones travel encrypted (EncryptUtil).
 */
public class UserModel extends BaseModel {
    private final IUserServiceApi userApi = mModelManager.create(IUserServiceApi.class);

    /**
     * @param vid the kind of code ("0" login, "2" rebinding check of the bound phone)
     */
    public Observable<SendCaptchaResponse> sendCaptcha(String phone, String rid, String vid) {
        EventParams params = new EventParams();
        params.put("phone", phone);
        params.put("rid", rid);
        params.put("vid", vid);
        return userApi.sendCaptcha(params);
    }

    public void saveSendCaptchaTime(String type, String phone) {
        UserAccountUtils.saveCaptchaSendTime(type, phone);
    }

    public Observable<CaptchaResponse> checkCaptchaOpen(String encryptPhone) {
        EventParams params = new EventParams();
        params.put("encrypt_phone", encryptPhone);
        return userApi.checkCaptchaOpen(params);
    }

    public Observable<CaptchaResponse> checkCaptchaOpen(CaptchaOpenRequest request) {
        return userApi.checkCaptchaOpen(new EventParams().create(request));
    }

    public Observable<UserInfoResponse> login(LoginRequest request) {
        return userApi.login(new EventParams().create(request));
    }

    /** Checks the code sent to the bound phone (the first step of rebinding). */
    public Observable<BindResponse> validatePhone(String phone, String code) {
        EventParams params = new EventParams();
        params.put("phone", phone);
        params.put("code", code);
        return userApi.validatePhone(params);
    }

    /** Binds the new phone, with the code that the bound phone was checked with. */
    public Observable<BindResponse> confirmPhoneNum(String encryptPhone, String confirmCode) {
        EventParams params = new EventParams();
        params.put("phone", encryptPhone);
        params.put("confirm_code", confirmCode);
        return userApi.confirmPhoneNum(params);
    }

    public void updateUserPhone(String phone) {
        UserInfoManager.getInstance().setPhone(AppContext.getContext(), phone);
    }

    public String getUserPhone() {
        return UserInfoManager.getInstance().getPhone(AppContext.getContext());
    }

    /** The bound phone as shown: its middle digits masked. */
    public String getUserHintPhone() {
        return UserAccountUtils.maskPhone(getUserPhone());
    }

    /** How many nickname changes are left, and the last nickname. */
    public Observable<com.torlebex.qmuser.model.response.AllowModifyCountResponse> getNicknameAllowModifyCount() {
        return userApi.getNicknameAllowModifyCount();
    }

    public Observable<com.torlebex.qmuser.model.response.ModifyNicknameResponse> modifyNickname(String nickname) {
        EventParams params = new EventParams();
        params.put("nickname", nickname);
        return userApi.modifyNickname(params);
    }

    /** Whether the nickname page's first-time tip was shown. */
    public boolean modifyNikeShowed() {
        return unnamed.PreferenceHelper.getDefault().getBoolean(com.torlebex.qmuser.AppKeys.NicknameTipKeys.MODIFY_NICKNAME_SHOWN_KEY, false);
    }
}
