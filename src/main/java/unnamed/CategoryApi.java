/*
 * Retrofit endpoint that GETs the category index as an RxJava Observable, sending cacheVer as the
 * cache_ver query and a KM_BASE_URL header.
 */
package unnamed;

import com.torlebex.qmbook.category.model.entity.HomeCategoryResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface CategoryApi {
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/category/index")
    Observable<HomeCategoryResponse> loadCategoryIndex(@Query("cache_ver") String cacheVer);
}
