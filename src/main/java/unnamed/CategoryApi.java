package unnamed;

import com.torlebex.qmbook.category.model.entity.HomeCategoryResponse;

import io.reactivex.Observable;

public interface CategoryApi {
    /**
     * cacheVer is sent as the cache_ver query parameter.
     */
    @AppVersion("KM_BASE_URL:bc")
    @HttpGet("/api/v1/category/index")
    Observable<HomeCategoryResponse> loadCategoryIndex(@QueryParam("cache_ver") String cacheVer);
}
