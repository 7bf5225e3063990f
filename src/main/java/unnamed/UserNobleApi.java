package unnamed;

import com.dalsavel.reader.home.entity.CommonSyncResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 贵族/VIP 通用同步接口
 */
public interface UserNobleApi {
    /**
     * Posts the stored noble_end_time; the answer holds the noble info and, for a VIP, the encrypted
     * VIP info ("excl").
     */
    @Headers("KM_BASE_URL:uc")
    @POST("/api/v1/user/common-sync")
    Observable<BaseGenericResponse<CommonSyncResponse>> getCommonSync(@Body EventParams params);
}
