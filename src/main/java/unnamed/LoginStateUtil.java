package unnamed;

/**
 * Whether a user is logged in.
 */
public class LoginStateUtil {
    public static boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLoggedIn();
    }
}
