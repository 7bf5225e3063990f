package unnamed;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmuser.push.ActiveSubscribeResponse;

import io.reactivex.Observable;

/**
 * Both calls use the main base URL and return the same response type, so the result of setting the
 * switch can be read the same way as a query.
 */
public interface NotificationSwitchApi {
    /**
     * 设置通知开关状态
     *
     * @param param 请求参数
     * @return 设置结果
     */
    @BaseUrl("KM_BASE_URL:main")
    @POST("/system-message/api/v2/set-notification-switch")
    Observable<BaseGenericResponse<ActiveSubscribeResponse>> setNotificationSwitch(@RequestBody EventParams param);

    /**
     * 获取通知开关状态
     *
     * @param scene 通知场景
     * @return 开关状态
     */
    @BaseUrl("KM_BASE_URL:main")
    @GET("/system-message/api/v2/notification-switch")
    Observable<BaseGenericResponse<ActiveSubscribeResponse>> getNotificationSwitch(
            @Query("scene") String scene
    );
}
