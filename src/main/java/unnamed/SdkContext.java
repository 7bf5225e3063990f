/*
 * Static holder for SDK-wide state. init records the start time and the application context and
 * builds the SdkManager, and the getters hand these and the shared stores to the rest of the SDK.
 * init must run before the first getDbHelper call, because the helper is built lazily from
 * appContext, which is null until then. The config store, the cache store and the channel exist
 * from class load, independently of init.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public final class SdkContext {
    @SuppressLint("StaticFieldLeak")
    public static SdkManager sdkManager;
    public static volatile ConcurrentHashMap<Integer, String> codeNames;
    public static volatile int state;

    public static int getState() {
        return state;
    }

    public static volatile String sessionKey;

    public static String getSessionKey() {
        return sessionKey;
    }

    public static SdkManager getSdkManager() {
        return sdkManager;
    }

    /**
     * Calling init again replaces the context and creates a new SdkManager, but an already-built
     * dbHelper keeps the earlier context.
     */
    public static void init(Context context, SdkSettings settings) {
        initTime = System.currentTimeMillis();
        appContext = context;
        sdkManager = new SdkManager(context, settings);
    }

    public static String channel = "default";
    public static ConfigStore configStore = new ConfigStore();
    public static CacheStore cacheStore = new CacheStore();
    public static Context appContext;
    public static volatile DatabaseHelper dbHelper = null;
    public static long initTime;
    public static boolean debugEnabled;

    public static Context getContext() {
        return appContext;
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built helper, and the second check inside the class lock stops two threads from each
     * creating one.
     */
    public static DatabaseHelper getDbHelper() {
        if (dbHelper == null) {
            synchronized (SdkContext.class) {
                if (dbHelper == null) {
                    dbHelper = new DatabaseHelper(appContext);
                }
            }
        }

        return dbHelper;
    }

    public static long getInitTime() {
        return initTime;
    }

    public static String getChannel() {
        return channel;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static ConfigStore getConfigStore() {
        return configStore;
    }

    public static CacheStore getCacheStore() {
        return cacheStore;
    }

    public static ConcurrentHashMap<Integer, String> getCodeNames() {
        return codeNames;
    }

}
