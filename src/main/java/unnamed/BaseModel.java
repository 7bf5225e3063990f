package unnamed;

import android.content.Context;

/**
 * The base of the app's models and repositories: mModelManager hands out the backend's API services
 * (ApiServiceFactory; create, createApi and getApi are one call under the names the models use) and the general
 * key-value cache.
 */
public class BaseModel {
    public final ModelManager mModelManager = new ModelManager();

    public static class ModelManager {
        public <T> T create(Class<T> service) {
            return ApiServiceFactory.getInstance().create(service);
        }

        public <T> T createApi(Class<T> service) {
            return create(service);
        }

        public <T> T getApi(Class<T> service) {
            return create(service);
        }

        /** Runs a request as it is (the backend's answer comes through unchanged). */
        public <T> io.reactivex.Observable<T> execute(io.reactivex.Observable<T> request) {
            return request;
        }

        /** The general cache: the app's default key-value store. */
        public CacheStorage getGeneralCache(Context context) {
            return SharedPrefsHelper.getInstance().getCacheStorage(context);
        }
    }
}
