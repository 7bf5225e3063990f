/*
 * Retrofit request for the bookshelf sign-in info. The KM_BASE_URL header names host key bc, and
 * openPush is sent as the open_push query parameter.
 */
package unnamed;

import com.torlebex.qmbook.recommend.model.entity.BookShelfSignResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The bookshelf header's sign-in info (host key bc).
 */
public interface RecommendApi {
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/sign-in/bookshelf")
    Observable<BaseGenericResponse<BookShelfSignResponse>> getSignInInfo(@Query("open_push") String openPush);
}
