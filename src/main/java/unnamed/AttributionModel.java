/*
 * Backs the launch screen's startup requests and its first-launch bookkeeping. Every request
 * builds its Retrofit proxy from the shared ApiServiceFactory, so all of them use one client and
 * its host routing. The constructor records the first launch time, and isNewUser reads it back.
 * The cold-start flag is fixed when the model is created. requestInitConfig passes the config
 * centre's app_client group to AppConfigManager, whose getters later read the saved values.
 */
package unnamed;

import android.text.format.DateUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qm.configcenter.ConfigCenterApi;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The launch screen's requests: the app's init config (privacy policy version, theme and earning switches, from
 * the config centre's app_client group), the device score and the app-market attribution; and whether this is a
 * cold start and a new user.
 */
public class AttributionModel {
    /**
     * Key in the default store for the first launch time in epoch milliseconds; the constructor
     * writes it only once.
     */
    public static final String KEY_FIRST_LAUNCH_TIME = "KEY_FIRST_LAUNCH_TIME";

    /**
     * The "KM_BASE_URL:bc" header makes ApiServiceFactory's interceptor send each call to the host
     * of the "bc" key, and it strips the header before sending.
     */
    public interface AttributionApi {
        @Headers("KM_BASE_URL:bc")
        @GET("/api/v1/device/score")
        Observable<BaseGenericResponse<DeviceScore>> getDeviceScore();

        @Headers("KM_BASE_URL:bc")
        @POST("/api/v1/market/attribution")
        Observable<BaseResponse> uploadAttribution(@Body EventParams params);

        @Headers("KM_BASE_URL:bc")
        @POST("/api/v1/channel/report")
        Observable<BaseResponse> reportChannel(@Body EventParams params);
    }

    public static class DeviceScore {
        public double score;
    }

    /** A cold start: the process had not run the startup initialisation when the launch screen opened. */
    private final boolean coldStart = !StartupState.isInitialized();

    /**
     * A stored value of 0 means no value yet, so only the first model ever made writes the time. A
     * later launch reads 0 only if the store has been cleared.
     */
    public AttributionModel() {
        CacheStorage store = SharedPrefs.getDefault();
        if (store.getLong(KEY_FIRST_LAUNCH_TIME, 0) == 0) {
            store.putLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Builds a new proxy on each call; the Retrofit instance behind it is the factory's singleton.
     */
    private AttributionApi api() {
        return ApiServiceFactory.getInstance().create(AttributionApi.class);
    }

    public boolean isColdStart() {
        return coldStart;
    }

    /** A new user first opened the app today. */
    public boolean isNewUser() {
        // Falls back to the current time when nothing is stored, so that case counts as a new
        // user. Normally the constructor has already written the value.
        return DateUtils.isToday(SharedPrefs.getDefault().getLong(KEY_FIRST_LAUNCH_TIME, System.currentTimeMillis()));
    }

    /**
     * Fetches the app_client config and keeps the values the app reads through AppConfigManager; emits true once
     * they are kept.
     */
    public Observable<Boolean> requestInitConfig() {
        return ApiServiceFactory.getInstance().create(ConfigCenterApi.ConfigService.class).getGroups("app_client")
                .map(new Function<BaseGenericResponse<JsonObject>, Boolean>() {
                    @Override
                    public Boolean apply(BaseGenericResponse<JsonObject> response) {
                        // Emits false, not an error, when the data is null or has no app_client
                        // object. In that case nothing is saved and the earlier config stays in
                        // force.
                        JsonObject data = response.getData();
                        JsonElement group = data == null ? null : data.get("app_client");
                        if (group == null || !group.isJsonObject()) {
                            return false;
                        }
                        // saveInitConfig writes only the keys that the group contains, so a
                        // partial group leaves the other settings as they were.
                        AppConfigManager.getInstance().saveInitConfig(group.getAsJsonObject());
                        return true;
                    }
                });
    }

    public Observable<Double> getDeviceScore() {
        return api().getDeviceScore().map(new Function<BaseGenericResponse<DeviceScore>, Double>() {
            @Override
            public Double apply(BaseGenericResponse<DeviceScore> response) {
                // A response without data gives a score of 0 rather than failing the stream.
                return response.getData() == null ? 0d : response.getData().score;
            }
        });
    }

    public Observable<BaseResponse> uploadAttribution(String sourceUid, String uid, String channelInfo, String vendor,
                                                      String sourceChannel, String sourceTrackId, String app) {
        // The seven arguments go into the body under these snake_case names, in this order.
        EventParams params = new EventParams();
        params.put("source_uid", sourceUid);
        params.put("uid", uid);
        params.put("channel_info", channelInfo);
        params.put("vendor", vendor);
        params.put("source_channel", sourceChannel);
        params.put("source_track_id", sourceTrackId);
        params.put("app", app);
        return api().uploadAttribution(params);
    }

    public Observable<BaseResponse> reportChannel(String channelCode, Map<String, String> fromInfo) {
        EventParams params = new EventParams();
        params.put("channel", channelCode);
        // A null fromInfo sends only the channel code.
        if (fromInfo != null) {
            params.putAll(fromInfo);
        }
        return api().reportChannel(params);
    }
}
