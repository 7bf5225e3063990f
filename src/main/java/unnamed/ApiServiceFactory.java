package unnamed;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the API interfaces. Each request names its host by the header
 * "KM_BASE_URL: key" (@Headers("KM_BASE_URL:uc")); an interceptor removes the header and sends the
 * request to that key's host (DomainUrls; no header means "main"). The system property km.base.url (for example
 * http://127.0.0.1:8080), when set, is the host of every key. Calls run on the io scheduler.
 */
public class ApiServiceFactory {
    public static final String BASE_URL_PROPERTY = "km.base.url";

    private static volatile ApiServiceFactory instance;

    private final Retrofit retrofit;

    public static ApiServiceFactory getInstance() {
        if (instance == null) {
            synchronized (ApiServiceFactory.class) {
                if (instance == null) {
                    instance = new ApiServiceFactory();
                }
            }
        }
        return instance;
    }

    private ApiServiceFactory() {
        final HashMap<String, String> domains = new HashMap<>();
        DomainUrls.DomainMapLoader.putDomains(domains);
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(routeToHost(chain.request(), domains));
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(DomainUrls.MAIN_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    public void evictConnections() {
        ((OkHttpClient) retrofit.callFactory()).connectionPool().evictAll();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    static String hostOf(String key, HashMap<String, String> domains) {
        String override = System.getProperty(BASE_URL_PROPERTY);
        if (override != null && !override.isEmpty()) {
            return override;
        }
        return domains.get(key);
    }

    /**
     * A request without the header goes to the "main" key's host; a key with no host is refused.
     */
    static Request routeToHost(Request request, HashMap<String, String> domains) throws IOException {
        String key = request.header(DomainUrls.KM_BASE_URL_KEY);
        if (key == null) {
            key = DomainUrls.MAIN_KEY;
        }
        String host = hostOf(key.trim(), domains);
        HttpUrl target = host == null ? null : HttpUrl.parse(host);
        if (target == null) {
            throw new IOException("No host for " + DomainUrls.KM_BASE_URL_KEY + " key '" + key + "'");
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        Request.Builder builder = request.newBuilder().removeHeader(DomainUrls.KM_BASE_URL_KEY).url(url);
        // The logged-in user's token goes with every request, so the backend knows the user.
        String token = AppContext.getContext() == null ? "" : UserInfoManager.getInstance().getAuthorization(AppContext.getContext());
        if (!token.isEmpty()) {
            builder.header("Authorization", token);
        }
        return builder.build();
    }
}
