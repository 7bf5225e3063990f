/*
 * Reports whether a VPN network is connected and whether the JVM's HTTP proxy system properties
 * are set; both checks return false instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class VpnProxyCheck {

    public static final String TAG = "VPNProxyCheck";

    /**
     * VPN 代理是否开启
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isVpnConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo returns null when there is no VPN network, which reads as false.
            NetworkInfo vpnInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
            return vpnInfo != null && vpnInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * HTTP 代理是否开启
     *
     * @return boolean
     */
    public static boolean isHttpProxySet() {
        try {
            String proxyHost = System.getProperty("http.proxyHost");
            int proxyPort = -1;
            try {
                // A missing or non-numeric port leaves -1, so a host without a parsable port
                // counts as no proxy; port 0 still counts.
                proxyPort = Integer.parseInt(System.getProperty("http.proxyPort"));
            } catch (Exception ignored) {
            }
            return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
        } catch (Exception ignored) {
        }
        return false;
    }

}
