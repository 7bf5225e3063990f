/*
 * Declares, with no implementation, the full surface of an event-logging client: setup and
 * lifecycle (initSdk, initWithConfig, start, stop, flush), identity and header values, event,
 * page, view and exposure tracking, session control, and add/remove pairs for listeners, filters,
 * interceptors and callbacks. Nothing here holds state or fixes a call order; those belong to
 * whatever class implements it. Seven getters are marked @Nullable and may return null:
 * getCachedValue, getRequestConfig, getSdkInfo, getAppContext, getHeader, getUserInfo and
 * getAppConfig. Getters marked @NonNull promise a value.
 */
package unnamed;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.applog.Level;
import com.bytedance.applog.exposure.ViewExposureManager;
import com.bytedance.applog.oneid.IDBindCallback;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface AppLogApi {
    @NonNull
    String getInstallId();

    void initSdk(@NonNull Context context);

    void setHeaderValue(@Nullable String key, @Nullable String value);

    void removeEventFilter(EventFilter eventFilter);

    void setUserProperty(@NonNull String key, @NonNull String value);

    EventSender getEventSender(@NonNull String eventName);

    void trackEventWithBundle(@NonNull String event, @Nullable Bundle bundle, int splitTime);

    void setSessionManager(SessionManager sessionManager);

    String initDeviceId(Context context, String uniqueId, boolean manual, Level level);

    @NonNull
    String getSsid();

    /**
     * Varargs, so a call with no arguments passes an empty array; ignoreClasses has the same
     * shape, and isClassIgnored is the matching query.
     */
    void addIgnoredClasses(Class<?>... classes);

    /**
     * Takes a plain Object, so the compiler checks nothing about the instance passed in.
     */
    void setAppLogInstance(Object appLogInstance);

    void setChannel(String channel);

    void ignoreClasses(Class<?>... classes);

    boolean isRunning();

    void updateHeader(JSONObject header);

    void trackPageView(Activity activity, JSONObject params);

    void setLogLevelListener(int logLevel, LogListener logListener);

    void initWithConfig(@NonNull Context context, @NonNull AppConfig config, Activity activity);

    boolean hasConsent();

    void trackEventWithParams(@NonNull String event, @Nullable JSONObject params, int splitTime);

    @Nullable
    <T> T getCachedValue(String key, T defaultValue);

    void bindIdentity(Map<String, String> ids, IDBindCallback callback);

    int getEventCount();

    void setExposureListener(ExposureListener exposureListener);

    <T> T getConfigValue(String path, T defaultValue, Class<T> cls);

    void updateUserInfo(JSONObject userInfo);

    @AnyThread
    void addUploadCallback(@Nullable UploadCallback callback);

    void bindObjectTag(Object viewObject, String tag);

    boolean isDebugMode();

    void setPrivateKeys(String[] keys);

    void onPageResume(Activity activity);

    void removeUploadCallback(@Nullable UploadCallback callback);

    /**
     * Takes HashMap<String, Object> while getCustomParams returns Map<String, String>, so callers
     * cannot rely on values coming back with the types they were put in.
     */
    void setCustomParams(HashMap<String, Object> customParams);

    boolean isClassIgnored(Class<?> cls);

    void setReportUrl(String url);

    /**
     * Same parameter list as sendData; both report through a SendCallback instead of a return
     * value.
     */
    void sendWithCallback(JSONObject params, SendCallback callback);

    void setSessionName(String sessionName);

    @Nullable
    RequestConfig getRequestConfig();

    void initSession(@NonNull Context context);

    void setRegion(@NonNull String region);

    void setAppContext(@NonNull AppContext appContext);

    boolean isInitialized();

    void setHeaderMap(Map<String, String> headerMap);

    void setUseOneId(boolean useOneId);

    @Nullable
    SdkInfo getSdkInfo();

    void setEventCount(int count);

    /**
     * Deprecated together with its setter setAutoTrackEnabled.
     */
    @Deprecated
    boolean isAutoTrack();

    void setResultCallback(ResultCallback resultCallback);

    boolean isViewExposed(View view);

    void trackObject(Object obj, JSONObject params);

    void setPluginManager(PluginManager pluginManager);

    void setRequestConfig(RequestConfig requestConfig);

    void addIdListener(IdListener idListener);

    void trackEventJson(JSONObject event);

    void setUserId(@Nullable String userId);

    void setEncryptEnabled(boolean enabled);

    void setSdkInfo(SdkInfo sdkInfo);

    void deleteUserProperty(String key);

    ViewExposureManager getExposureManager();

    void trackExposure(@NonNull View target, @NonNull String key);

    void stop();

    void putExtra(String key, Object value);

    void setAccount(Account account);

    void setTrackingId(@NonNull String trackingId);

    void addInterceptor(RequestInterceptor interceptor);

    void unbindView(View view);

    void setUserIdLong(Long userId);

    void trackViewJson(View view, JSONObject params);

    void initCrashReporter(@NonNull Context context);

    void flush();

    void trackCustomEvent(String eventName, JSONObject params);

    void trackBundleEvent(@NonNull String eventName, @Nullable Bundle bundle);

    @NonNull
    String getManifestVersion();

    @Deprecated
    String getAid();

    @Nullable
    AppContext getAppContext();

    @NonNull
    String getAppId();

    Context getContext();

    String getDeepLinkUrl();

    @NonNull
    String getDid();

    @Nullable
    JSONObject getHeader();

    @NonNull
    NetClient getNetClient();

    @NonNull
    String getSdkVersion();

    @NonNull
    String getSessionId();

    void trackLocation(float latitude, float longitude, String address);

    void resetSession();

    @NonNull
    String getAppVersion();

    Map<String, String> getCustomParams();

    NetworkMonitor getNetworkMonitor();

    void removeIdListener(IdListener idListener);

    boolean isNewUser();

    @Nullable
    UserInfo getUserInfo();

    @NonNull
    String getAppLanguage();

    JSONObject getViewInfo(View view);

    boolean isEncryptEnabled();

    @Deprecated
    void setAutoTrackEnabled(boolean autoTrackEnabled);

    void clearSession();

    void addEventFilter(EventFilter eventFilter);

    void setPageOrientation(@NonNull Activity activity, int orientation);

    void setSessionTimeout(long timeout);

    void clearCache();

    ResultCallback getResultCallback();

    boolean isFirstLaunch();

    void setAbConfig(JSONObject abConfig);

    @Nullable
    AppConfig getAppConfig();

    boolean isRunningInBackground();

    PluginManager getPluginManager();

    /**
     * Declares five checked exceptions, four from reflection plus JSONException, so every caller
     * must catch or rethrow them.
     */
    void handleDeepLink(Uri deepLinkUri) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException;

    /**
     * An interceptor is registered against a filter; removeEventInterceptor takes the same filter
     * and interceptor pair.
     */
    void addEventInterceptor(EventFilter filter, EventInterceptor eventInterceptor);

    void onEventV3(@NonNull String eventName);

    void onEventV3(@NonNull String eventName, @Nullable JSONObject params);

    void setUserProfile(JSONObject profile);

    void trackEvent(@NonNull String eventName, @Nullable JSONObject params);

    void setEventCallback(EventCallback eventCallback);

    void removeInterceptor(RequestInterceptor interceptor);

    void setLibraryName(@NonNull String name);

    void trackDialogShow(Dialog dialog, String event);

    void removeEventInterceptor(EventFilter filter, EventInterceptor eventInterceptor);

    void bindView(View view);

    void setPrivacyFlag(boolean agree, String referer);

    @NonNull
    String getOsName();

    void setDebugEnabled(boolean debug);

    void setAbVids(JSONObject abVids);

    void setUserAgent(@NonNull String userAgent);

    void start();

    void flushEvents();

    void trackClick(@NonNull View target, @NonNull String key);

    void trackPageEvent(View view, String eventName);

    void setChannelName(String channel);

    void sendData(JSONObject params, SendCallback callback);

    void updateConfig(@NonNull Context context, @NonNull AppConfig config);

    void trackViewWithParams(View view, JSONObject params);

    void setUniqueId(@NonNull String uniqueId);

    @NonNull
    String getPackageName();

    void initWithParams(Context context, Map<String, String> params, boolean isSyncConfig, Level logLevel);

    @NonNull
    JSONObject getBaseParams();

    /**
     * A single boolean applies to every key in the list.
     */
    void setBlockedKeys(List<String> keys, boolean blocked);

    SessionManager getSessionManager();

    @NonNull
    String getLibVersion();
}
