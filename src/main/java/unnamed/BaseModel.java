package unnamed;

/**
 * The base of the app's repositories: mModelManager makes the Retrofit services they call.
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
    }
}
