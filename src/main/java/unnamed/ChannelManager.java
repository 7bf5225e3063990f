/*
 * Keeps the install channel, the first-launch flag and the device id in the app's default shared
 * preferences and in static fields. init must run first: it stores the context, falls back to a
 * saved channel when none is given, starts DeviceIdHelper with the first-launch state, then marks
 * later launches as not first. getDeviceId and saveDeviceId only do real work after init, while
 * getDeviceIdWithContext reads only cached or saved values.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * 管理 device_id 和 channel 等设备信息
 */
public class ChannelManager {
    public static final String DEFAULT_VALUE = "";
    public static final String KEY_CHANNEL = "CHANNEL_KEY";
    public static final String KEY_DEVICE_ID = "DEVICE_ID";
    public static final String KEY_FIRST_LAUNCH = "IS_FIRST_LAUNCH";
    public static SharedPreferences preferences;
    public static Context appContext;
    public static String deviceId = "";
    public static boolean initialized = false;

    /**
     * 初始化渠道和设备管理
     */
    public static void init(Context context, String channel) {
        appContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The initialized flag makes repeat calls refresh only the context and preferences;
        // isEnabled returns true here, so this rests on the flag alone.
        if (!initialized && isEnabled()) {
            if (TextUtils.isEmpty(channel)) {
                channel = getChannel("unknown");
            }
            // isFirstLaunch is read before saveChannelState writes false, so DeviceIdHelper sees
            // true only on the very first run.
            DeviceIdHelper.init(context, channel, isFirstLaunch());
            saveChannelState(false, channel);// 之后就不是首次启动
            initialized = true;
        }
    }

    /**
     * 检查功能是否启用
     */
    public static boolean isEnabled() {
        return true;
    }

    public static String getDeviceId() {
        // The first non-empty id is cached in the static field: DeviceIdHelper is tried first,
        // then the id last saved by saveDeviceId. Before init the empty default is returned.
        if (isEnabled() && initialized) {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceIdHelper.getDeviceId();// 同步获取设备id
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = getPreferences().getString(KEY_DEVICE_ID, DEFAULT_VALUE);// 尝试 SP 获取上次保存过的设备ID
                }
            }
            return deviceId;
        }
        if (!isEnabled()) {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getPreferences().getString(KEY_DEVICE_ID, DEFAULT_VALUE);
            }
            return deviceId;
        }
        return DEFAULT_VALUE;
    }

    public static String getDeviceIdWithContext(@NonNull Context application) {
        if (appContext == null) {
            appContext = application;
        }
        // Reads only the cached field or the saved value and never calls DeviceIdHelper, so it
        // works before init once a context is supplied.
        String deviceId = ChannelManager.deviceId;
        if (TextUtils.isEmpty(deviceId)) {
            return getPreferences().getString(KEY_DEVICE_ID, DEFAULT_VALUE);
        }
        return deviceId;
    }

    public static void saveDeviceId() {
        if (isEnabled() && initialized) {
            deviceId = DeviceIdHelper.getDeviceId();
            // Only a non-empty id is written, so a failed lookup never erases an id already saved.
            if (!TextUtils.isEmpty(deviceId)) {
                SharedPreferences.Editor editor = getPreferences().edit();
                editor.putString(KEY_DEVICE_ID, deviceId);
                editor.apply();
            }
        }
    }

    public static boolean isFirstLaunch() {
        // A missing key counts as a first launch, so a fresh install reads true.
        return getPreferences().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static String getChannel(String defaultValue) {
        return getPreferences().getString(KEY_CHANNEL, defaultValue);
    }

    /**
     * 保存渠道状态
     */
    public static void saveChannelState(boolean isFirstLaunch, String channel) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(KEY_FIRST_LAUNCH, isFirstLaunch);
        editor.putString(KEY_CHANNEL, channel);
        // apply writes to disk in the background, but the in-memory preferences return the new
        // values at once.
        editor.apply();
    }

    /**
     * 获取 SharedPreferences 实例
     */
    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        }
        return preferences;
    }
}
