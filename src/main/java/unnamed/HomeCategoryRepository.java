/*
 * Builds the category home stream: a cached response first, then the network response, which gets
 * saved on its way through. The cache reader and the network mapper share one lazily created cache
 * object held by this repository. loadCategories takes its request parameters from that same
 * object and sends the API call through the concatenation. withCache applies the same wrapping to
 * a source the caller supplies.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.category.model.entity.HomeCategoryResponse;

import io.reactivex.Observable;

/**
 * desc   : 分类首页数据仓库类
 */
public class HomeCategoryRepository extends BaseModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final CategoryApi model = mModelManager.create(CategoryApi.class);

    public CategoryCache cache;

    /**
     * Creates the cache on first use and returns that same instance afterwards, unless the patch
     * proxy supplies a result.
     */
    @NonNull
    private CategoryCache getCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27742, new Class[0], CategoryCache.class);
        if (result.isSupported) {
            return (CategoryCache) result.result;
        }
        if (cache == null) {
            cache = new CategoryCache();
        }
        return cache;
    }

    //关联缓存和网络接口数据
    private Observable<HomeCategoryResponse> concatCacheAndNetwork(
        @NonNull Observable<HomeCategoryResponse> networkSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkSource}, this, changeQuickRedirect, false, 27744, new Class[]{Observable.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        CategoryCache cacheEntry = getCache();

        // 创建只读缓存的数据源
        Observable<HomeCategoryResponse> cacheSource = Observable.create(new CacheEmitter(this, cacheEntry));
        // 处理网络请求的数据映射
        Observable<HomeCategoryResponse> networkStream = networkSource.map(new NetDataMapper(this, cacheEntry));

        // concat subscribes to the network stream only after the cache source completes, so a
        // cached response, when present, always comes before fresh data.
        return Observable.concat(cacheSource, networkStream);
    }


    @NonNull
    public CategoryCache getCacheFunction() {
        return getCache();
    }

    // 读取缓存并从网络更新数据
    public Observable<HomeCategoryResponse> loadCategories() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27743, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The cache object also serves as the request and supplies the parameters for the index
        // call.
        CategoryRequest cacheEntry = getCache();

        return concatCacheAndNetwork(model.loadCategoryIndex(cacheEntry.getRequestParams()));
    }

    // 包装缓存功能
    public Observable<HomeCategoryResponse> withCache(
        @NonNull Observable<HomeCategoryResponse> source) {
        return concatCacheAndNetwork(source);
    }

}
