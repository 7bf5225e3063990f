package unnamed;

import com.google.gson.JsonArray;
import com.qm.configcenter.ConfigCenterApi;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Typed reads of the config centre's values: ConfigCenterApi paths "group/key", where group may
 * itself be a path such as "app_client/httpdns".
 */
public class RemoteConfig {

    public static long getLong(String group, String key, long defaultValue) {
        return ConfigCenterApi.getConfig(group + "/" + key, Long.class, defaultValue);
    }

    /**
     * A range is the share (0 to 1) of devices that get a feature; each device falls at one stable
     * point of that span, taken from its android id.
     */
    public static boolean isInRange(String group, String key, double defaultValue) {
        double range = ConfigCenterApi.getConfig(group + "/" + key, Double.class, defaultValue);
        String androidId = DeviceIdUtil2.getAndroidId(AppContext.getContext());
        return Math.floorMod(String.valueOf(androidId).hashCode(), 100) < range * 100;
    }

    public static JSONArray getJSONArray(String group, String key) {
        JsonArray array = ConfigCenterApi.getConfig(group + "/" + key, JsonArray.class, new JsonArray());
        try {
            return new JSONArray(array.toString());
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
