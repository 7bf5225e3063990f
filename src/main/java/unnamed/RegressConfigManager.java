/*
 * Keeps app settings in one CacheStorage taken from SharedPrefsHelper under a fixed name. The
 * settings are Shengtian app key and id, a float config with its trace id, the recall config
 * stored as JSON with two flags derived from it, and new-guide login values. Every call re-obtains
 * the storage; most use AppContext.getContext(), while the Shengtian methods take a Context. Some
 * accessors tolerate a null storage by skipping the write or returning 0, "" or false. Missing
 * keys read back as "", 0 or false.
 */
package unnamed;

import android.content.Context;

import com.torlebex.qmmodulecore.appinfo.entity.DailyConfigResponse;
import com.torlebex.qmmodulecore.userinfo.RegressConfig;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;

/**
 * 召回活动配置管理类
 *
 */
public class RegressConfigManager {

    /**
     * Holder idiom: instance is created when InstanceHolder is first initialized, normally through
     * getInstance(), and the JVM's class initialization makes that happen once.
     */
    public static class InstanceHolder {
        public static final RegressConfigManager instance = new RegressConfigManager();

        public static RegressConfigManager get() {
            return instance;
        }
    }

    public static RegressConfigManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * No storage object is cached here; each public method calls this again.
     */
    private CacheStorage obtainPreferences(Context context) {
        return SharedPrefsHelper.getInstance().getCacheStorage(context, "com.fcat.freader");
    }

    public CacheStorage getPreferences(Context context) {
        return obtainPreferences(context);
    }

    /**
     * 保存 shengtian 的 app key 和 app id
     *
     * @param context
     * @param dailyConfigResponse
     */
    public void saveShengtianConfig(Context context, DailyConfigResponse dailyConfigResponse) {
        // dailyConfigResponse itself must be non-null; a missing data or shengtian section returns
        // before anything is written, leaving earlier values in place.
        if (null == dailyConfigResponse.data) {
            return;
        }
        CacheStorage cacheStorage = obtainPreferences(context);
        DailyConfigResponse.Shengtian shengtian = dailyConfigResponse.data.shengtian;
        if (null == shengtian) {
            return;
        }
        String appKey = shengtian.getApp_key();
        // Reads through dailyConfigResponse.data.shengtian, the same object as the local
        // shengtian.
        String appId = dailyConfigResponse.data.shengtian.getApp_id();
        cacheStorage.putString(ShengtianKeys.appKeyKey, appKey);
        cacheStorage.putString(ShengtianKeys.appIdKey, appId);
    }

    public void saveFloatConfig(String floatConfig, String traceId) {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        cacheStorage.putString("KEY_FLOAT_CONFIG", floatConfig);
        cacheStorage.putString("KEY_FLOAT_TRACE_ID", traceId);
    }

    public HashMap<String, String> getFloatConfigMap() {
        // Both entries default to "" when nothing has been saved through saveFloatConfig.
        HashMap<String, String> map = new HashMap<>(3);
        map.put("KEY_FLOAT_CONFIG", obtainPreferences(AppContext.getContext()).getString("KEY_FLOAT_CONFIG", ""));
        map.put("KEY_FLOAT_TRACE_ID", obtainPreferences(AppContext.getContext()).getString("KEY_FLOAT_TRACE_ID", ""));
        return map;
    }

    public String getShengtianAppKey(Context context) {
        return obtainPreferences(context).getString(ShengtianKeys.appKeyKey, "");
    }

    public String getShengtianAppId(Context context) {
        return obtainPreferences(context).getString(ShengtianKeys.appIdKey, "");
    }

    /**
     * 召回
     */
    public void saveRegressConfig(RegressConfig regressConfig) {
        // Gson writes a null config as the text "null", which is stored; getRegressConfig rejects
        // that text when reading it back.
        String regressConfigData = GsonHolder.getInstance().getGson().toJson(regressConfig);
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        LogCat.d("章末红包 请求头", "saveRegressConfig 1");
        if (TextUtil.isNotEmpty(regressConfigData)) {
            LogCat.d("章末红包 请求头", "saveRegressConfig 2");
            cacheStorage.putString("KEY_REGRESS_CONFIG", regressConfigData);
        }
        // The two flags are derived from the same object after the JSON is written; a null config
        // stores false and "".
        saveIsRegressOldUser(regressConfig != null && regressConfig.isRegress());
        saveRegressConfigIsRegress(regressConfig != null ? regressConfig.getIs_regress() : "");
    }

    public boolean isTourist() {
        // True only for a stored day from 1 to 5; the default 0, or a day of 6 or more, gives
        // false. The getter runs twice, reading storage each time.
        return getNewTouristCreateDay() > 0 && getNewTouristCreateDay() <= 5;
    }

    /**
     * Removes exactly the three keys saveRegressConfig writes; tourist-day and new-guide keys are
     * kept.
     */
    public void clearRegressConfig() {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        if (cacheStorage != null) {
            cacheStorage.remove("KEY_REGRESS_CONFIG");
            cacheStorage.remove("KEY_IS_REGRESS_OLD_USER");
            cacheStorage.remove("KEY_REGRESS_CONFIG_IS_REGRESS");
        }
    }

    public void saveNewGuideLoginConfigTimes(int creationTime) {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        if (cacheStorage != null) {
            cacheStorage.putInt("KEY_NEW_GUIDE_LOGIN_CONFIG_TIMES", creationTime);
        }
    }

    public void saveNewTouristCreateDay(int day) {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        if (cacheStorage != null) {
            cacheStorage.putInt("KEY_NEW_TOURIST_CREATE_DAY", day);
        }
    }

    public int getNewGuideLoginConfigTimes() {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        return cacheStorage == null ? 0 : cacheStorage.getInt("KEY_NEW_GUIDE_LOGIN_CONFIG_TIMES", 0);
    }

    public int getNewTouristCreateDay() {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        return cacheStorage == null ? 0 : cacheStorage.getInt("KEY_NEW_TOURIST_CREATE_DAY", 0);
    }

    public void saveNewGuideLoginIconUrl(String url) {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        if (cacheStorage != null) {
            cacheStorage.putString("KEY_NEW_GUIDE_LOGIN_ICON_URL", url);
        }
    }

    public String getNewGuideLoginIconUrl() {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        return cacheStorage.getString("KEY_NEW_GUIDE_LOGIN_ICON_URL", "");
    }

    public void saveNewGuideLoginSubTitle(String subTitle) {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        if (cacheStorage != null) {
            cacheStorage.putString("KEY_NEW_GUIDE_LOGIN_SUB_TITLE", subTitle);
        }
    }

    public String getNewGuideLoginSubTitle() {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        return cacheStorage.getString("KEY_NEW_GUIDE_LOGIN_SUB_TITLE", "");
    }

    /**
     * 是否是召回的老用户
     */
    public void saveIsRegressOldUser(boolean isRegressOldUser) {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        if (cacheStorage != null) {
            cacheStorage.putBoolean("KEY_IS_REGRESS_OLD_USER", isRegressOldUser);
        }
    }

    public RegressConfig getRegressConfig() {
        try {
            String regressConfigJson = getRegressConfigJson();
            // Rejects "" (nothing saved) and "null" (a null config saved); a parse failure is
            // caught and also yields null.
            if (TextUtil.isNotEmpty(regressConfigJson) && !"null".equals(regressConfigJson)) {
                return GsonHolder.getInstance().getGson().fromJson(regressConfigJson, RegressConfig.class);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public String getRegressConfigJson() {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        return cacheStorage.getString("KEY_REGRESS_CONFIG", "");
    }

    /**
     * 保存召回标识
     *
     * @param string
     */
    public void saveRegressConfigIsRegress(String string) {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        if (cacheStorage != null) {
            cacheStorage.putString("KEY_REGRESS_CONFIG_IS_REGRESS", string);
        }
    }

    public String getRegressConfigIsRegress() {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        if (cacheStorage != null) {
            return cacheStorage.getString("KEY_REGRESS_CONFIG_IS_REGRESS", "");
        }
        return "";
    }

    /**
     * 是否是召回的老用户
     */
    public boolean isRegressOldUser() {
        CacheStorage cacheStorage = obtainPreferences(AppContext.getContext());
        // False when the storage is null or the flag was never saved.
        return cacheStorage != null && cacheStorage.getBoolean("KEY_IS_REGRESS_OLD_USER", false);
    }

    /**
     * Key names used by saveShengtianConfig and the two Shengtian getters.
     */
    public static class ShengtianKeys {

        public static final String appKeyKey = "KEY_SHENGTIAN_APP_KEY";
        public static final String appIdKey = "KEY_SHENGTIAN_APP_ID";
    }
}
