/*
 * Stand-in for the company's config-center SDK (not to be had): only the members the app calls.
 * requestConfig fetches the named config groups from the backend (key "eas", the config centre in
 * DomainUrls) through the app's ApiServiceFactory; getConfig answers "group/key" paths from what was
 * fetched, or the default while nothing is there.
 */
package com.qm.configcenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import unnamed.ApiServiceFactory;

public class ConfigCenterApi {
    private static final String TAG = "ConfigCenterApi";
    private static final Gson GSON = new Gson();
    private static final Map<String, JsonObject> GROUPS = new ConcurrentHashMap<>();

    public interface ConfigService {
        @Headers("KM_BASE_URL:eas")
        @GET("/api/v1/config/groups")
        Observable<BaseGenericResponse<JsonObject>> getGroups(@Query("groups") String groups);
    }

    /**
     * Fetches the groups in the background; each group that arrives replaces the one held.
     */
    public static void requestConfig(String... groups) {
        request(groups).subscribe(new Consumer<BaseGenericResponse<JsonObject>>() {
            @Override
            public void accept(BaseGenericResponse<JsonObject> response) {
                store(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.w(TAG, "requestConfig failed: " + throwable);
            }
        });
    }

    static Observable<BaseGenericResponse<JsonObject>> request(String... groups) {
        return ApiServiceFactory.getInstance().create(ConfigService.class).getGroups(String.join(",", groups));
    }

    static void store(BaseGenericResponse<JsonObject> response) {
        if (response == null || response.getData() == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> group : response.getData().entrySet()) {
            if (group.getValue().isJsonObject()) {
                GROUPS.put(group.getKey(), group.getValue().getAsJsonObject());
            }
        }
    }

    public static <T> T getConfig(String path, Class<T> type) {
        return getConfig(path, type, null);
    }

    /**
     * path is "group/key" (further "/name" parts go into nested objects).
     */
    public static <T> T getConfig(String path, Class<T> type, T defaultValue) {
        String[] parts = path.split("/");
        JsonElement value = GROUPS.get(parts[0]);
        for (int i = 1; i < parts.length && value != null; i++) {
            value = value.isJsonObject() ? value.getAsJsonObject().get(parts[i]) : null;
        }
        if (value == null || value.isJsonNull()) {
            return defaultValue;
        }
        try {
            T result = GSON.fromJson(value, type);
            return result != null ? result : defaultValue;
        } catch (RuntimeException e) {
            Log.w(TAG, "config " + path + " is not a " + type.getSimpleName() + ": " + value);
            return defaultValue;
        }
    }
}
