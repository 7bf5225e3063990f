package unnamed;

/** The network check under the name the player page calls: NetworkUtil's. */
public class NetworkStateChecker {
    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }
}
