package unnamed;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlebex.qmsdk.net.networkmonitor.NetworkType;

/**
 * The state of the device's active connection (ConnectivityManager). The calls without a Context
 * use the running application's.
 */
public class NetworkUtil {

    static Context appContext() {
        return ActivityThread.currentApplication();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(appContext());
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeNetwork(appContext());
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    public static boolean isWifiConnected() {
        return getNetworkType() == NetworkType.WIFI;
    }

    public static boolean isWifi() {
        return isWifiConnected();
    }

    public static boolean isMobileNetwork() {
        return getNetworkType() == NetworkType.MOBILE;
    }

    /** Whether downloads may run on the current connection: any connection the phone reports as usable. */
    public static boolean isMobileDataAllowed() {
        return isNetworkAvailable();
    }

    /** Drops the backend client's pooled connections, so that the next request connects afresh. */
    public static void clearCache() {
        ApiServiceFactory.getInstance().evictConnections();
    }
}
