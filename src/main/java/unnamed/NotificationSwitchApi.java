/*
 * Retrofit declarations for reading and setting a notification switch per scene; each call returns
 * an RxJava Observable that wraps the generic response.
 */
package unnamed;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.push.ActiveSubscribeResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit sends KM_BASE_URL:main as an ordinary request header. The paths begin with a slash, so
 * they resolve from the host root of the base URL.
 */
public interface NotificationSwitchApi {
    /**
     * 设置通知开关状态
     *
     * @param param 请求参数
     * @return 设置结果
     */
    @Headers("KM_BASE_URL:main")
    @POST("/system-message/api/v2/set-notification-switch")
    Observable<BaseGenericResponse<ActiveSubscribeResponse>> setNotificationSwitch(@Body EventParams param);

    /**
     * 获取通知开关状态
     *
     * @param scene 通知场景
     * @return 开关状态
     */
    @Headers("KM_BASE_URL:main")
    @GET("/system-message/api/v2/notification-switch")
    Observable<BaseGenericResponse<ActiveSubscribeResponse>> getNotificationSwitch(
            @Query("scene") String scene
    );
}
