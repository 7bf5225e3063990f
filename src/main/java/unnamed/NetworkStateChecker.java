package unnamed;

public class NetworkStateChecker {
    public static boolean isNetworkAvailable() { return false; }

    public static boolean isNetworkConnected() { return false; }

}
