package com.torlebex.qmuser.model.net;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.mine.model.entity.MineResponse;
import com.torlebex.qmuser.model.entity.AvatarSaveResultBean;
import com.torlebex.qmuser.model.entity.AvatarsListEntity;
import com.torlebex.qmuser.model.entity.YoungModelResponse;
import com.torlebex.qmuser.model.response.AllowModifyCountResponse;
import com.torlebex.qmuser.model.response.BindResponse;
import com.torlebex.qmuser.model.response.CaptchaResponse;
import com.torlebex.qmuser.model.response.ClearTouristDataResponse;
import com.torlebex.qmuser.model.response.LogoutAccountResponse;
import com.torlebex.qmuser.model.response.LogoutResultResponse;
import com.torlebex.qmuser.model.response.ModifyNicknameResponse;
import com.torlebex.qmuser.model.response.ModifyUserInfoResponse;
import com.torlebex.qmuser.model.response.PersonalizationVoiceListInfo;
import com.torlebex.qmuser.model.response.RenounceLogoutResponse;
import com.torlebex.qmuser.model.response.SendCaptchaResponse;
import com.torlebex.qmuser.model.response.UserInfoResponse;
import com.torlebex.qmuser.model.response.WechatLoginStateResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;

import unnamed.EventParams;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Body;

/**
 * 用户服务相关 api
 */
public interface IUserServiceApi {

    /**
     * 我的页面
     */
    @Headers({"Cache-Control: no-store", "KM_BASE_URL:uc"})
    @GET("/api/v1/user/my-center")
    Observable<BaseGenericResponse<MineResponse>> loadMineData(@Query("down") String isDown, //	下拉刷新
                                                               @Query("act_time") String use_time,
                                                               @Query("latest_read_time") String latest_read_time,
                                                               @Query("read_preference") String read_preference);

    /**
     * 清除游客数据
     */
    @Headers("KM_BASE_URL:acc")
    @GET("/api/v1/tourist/clear-data")
    Observable<ClearTouristDataResponse> clearTouristData(@Query("type") String type);

    /**
     * 登录
     */
    @Headers("KM_BASE_URL:acc")
    @POST("api/v1/account/login/index")
    Observable<UserInfoResponse> login(@Body EventParams body);

    /**
     * 请求验证码
     */
    @Headers("KM_BASE_URL:acc")
    @POST("/api/v1/account/login/send-code")
    Observable<SendCaptchaResponse> sendCaptcha(@Body EventParams body);

    /**
     * 校验是否开启人机验证
     */
    @Headers("KM_BASE_URL:acc")
    @POST("/api/v1/account/init/is-open-sm-code")
    Observable<CaptchaResponse> checkCaptchaOpen(@Body EventParams body);

    /**
     * 获取默认头像以及当前用户上次保存的头像
     */
    @Headers("KM_BASE_URL:uc")
    @GET("/api/v1/system-avatar/index")
    Observable<AvatarsListEntity> getAvatars();

    /**
     * 保存用户选择的默认头像
     */
    @Headers("KM_BASE_URL:uc")
    @POST("/api/v1/system-avatar/save")
    Observable<AvatarSaveResultBean> saveAvatars(@Body EventParams body);

    /**
     * 微信登录获取状态
     */
    @Headers("KM_BASE_URL:acc")
    @GET("/api/v1/account/login/get-wechat-state")
    Observable<WechatLoginStateResponse> getWechatState();

    /**
     * 上传用户头像
     */
    @Headers("KM_BASE_URL:uc")
    @Multipart
    @POST("/api/v1/user/update-avatar")
    Observable<ModifyUserInfoResponse> updateAvatar(@Part MultipartBody.Part file);

    /**
     * 修改用户昵称
     */
    @Headers("KM_BASE_URL:uc")
    @POST("/api/v1/user/update-nickname")
    Observable<ModifyNicknameResponse> modifyNickname(@Body EventParams body);

    /**
     * 获取头像可修改次数
     */
    @Headers("KM_BASE_URL:uc")
    @POST("/api/v1/user/get-avatar-change")
    Observable<AllowModifyCountResponse> getAvatarAllowModifyCount();

    /**
     * 获取用户信息
     */
    @Headers("KM_BASE_URL:uc")
    @GET("/api/v1/user/get-user-info")
    Observable<UserInfoResponse> getUserInfo();

    /**
     * 获取昵称可修改次数
     */
    @Headers("KM_BASE_URL:uc")
    @GET("/api/v1/user/get-nickname-change")
    Observable<AllowModifyCountResponse> getNicknameAllowModifyCount();

    /**
     * 上报阅读偏好
     */
    @Headers("KM_BASE_URL:uc")
    @POST("/api/v1/user/read-preference-report")
    Observable<ModifyUserInfoResponse> modifyReadPreference(@Body EventParams body);

    /**
     * 手机号绑定
     */
    @Headers("KM_BASE_URL:acc")
    @POST("/api/v1/bind/phone-bind")
    Observable<BindResponse> phoneBind(@Body EventParams body);

    /**
     * 绑定账号
     */
    @Headers("KM_BASE_URL:acc")
    @POST("/api/v1/account/bind/bind-account-confirm")
    Observable<BindResponse> bindAccount(@Body EventParams body);

    /**
     * 手机号是否已经注册
     */
    @Headers("KM_BASE_URL:acc")
    @POST("/api/v1/check-user-phone")
    Observable<BindResponse> confirmPhoneNum(@Body EventParams body);

    /**
     * 验证手机号
     */
    @Headers("KM_BASE_URL:acc")
    @POST("/api/v1/account/bind/validation-phone")
    Observable<BindResponse> validatePhone(@Body EventParams body);

    /**
     * 获取提示音列表
     */
    @Headers("KM_BASE_URL:uc")
    @GET("/api/v1/prompt-sound/list")
    Observable<BaseGenericResponse<PersonalizationVoiceListInfo>> getVoiceList();

    /**
     * 执行绑定账号
     */
    @Headers("KM_BASE_URL:acc")
    @POST("/api/v1/bind/do-bind-account")
    Observable<BindResponse> doBindAccount(@Body EventParams body);

    /**
     * 执行注销账号
     */
    @Headers("KM_BASE_URL:acc")
    @GET("/api/v1/account-cancellation/do-cancel-account")
    Observable<RenounceLogoutResponse>doLogoutAccount(@QueryMap HashMap<String, String> params);

    /**
     * 申请注销账号
     */
    @Headers("KM_BASE_URL:acc")
    @POST("/api/v1/account-cancellation/apply-account-cancellation")
    Observable<LogoutResultResponse>applyLogoutAccount(@Body EventParams body);

    /**
     * 撤销注销账号
     */
    @Headers("KM_BASE_URL:acc")
    @GET("/api/v1/account-cancellation/confirm-cancel-account")
    Observable<RenounceLogoutResponse>confirmCancelLogout(@QueryMap HashMap<String, String> params);

    /**
     * 获取注销账号配置项
     */
    @Headers("KM_BASE_URL:acc")
    @GET("/api/v1/account-cancellation/index")
    Observable<LogoutAccountResponse>getLogoutAccountConfig();

    /**
     * 青少年模式切换
     */
    @Headers("KM_BASE_URL:uc")
    @POST("/api/v1/teens/operate")
    Observable<YoungModelResponse>teensOperate(@Body EventParams body);

}
