package unnamed;

import com.torlebex.qmbook.categorydetail.model.entity.CategoryDetailEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * The category detail (tag book list): one page of books for the filters, with the filter groups.
 */
public interface CategoryDetailApi {
    @Headers("KM_BASE_URL:bc")
    @GET("/api/v1/category/detail")
    Observable<BaseGenericResponse<CategoryDetailEntity>> loadCategoryDetail(@QueryMap Map<String, String> params);
}
