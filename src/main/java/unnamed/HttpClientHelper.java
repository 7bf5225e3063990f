package unnamed;

import okhttp3.OkHttpClient;

/**
 * Builds the app's OkHttp clients from a builder with the caller's settings.
 */
public class HttpClientHelper {
    public static OkHttpClient build(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
