package unnamed;

import com.torlebex.qmbook.category.model.entity.HomeCategoryResponse;

/**
 * The category index kept on the device between runs. Only an answer with categories is kept: an
 * answer without them (the server has nothing newer than cache_ver) leaves the kept copy as it is.
 */
public class CategoryCache implements CategoryRequest {
    private static final String STORE_NAME = "home_category";
    private static final String KEY_RESPONSE = "KEY_CATEGORY_INDEX";

    private CacheStorage storage() {
        return SharedPrefsHelper.getInstance().getCacheStorage(AppContext.getContext(), STORE_NAME);
    }

    public HomeCategoryResponse readCache() {
        return storage().getObject(KEY_RESPONSE, HomeCategoryResponse.class);
    }

    public void writeCache(HomeCategoryResponse response) {
        if (response != null && response.isValidData()) {
            storage().putObject(KEY_RESPONSE, response);
        }
    }

    /** The kept copy's cache_ver, or "" when nothing is kept. */
    @Override
    public String getRequestParams() {
        HomeCategoryResponse cached = readCache();
        if (cached == null || cached.getData() == null || cached.getData().getCache_ver() == null) {
            return "";
        }
        return cached.getData().getCache_ver();
    }
}
