package unnamed;

import android.content.Context;

/**
 * The state of the permissions a web page asks about: "1" granted, "0" not.
 */
public class LoginTypeManager {
    private static final LoginTypeManager INSTANCE = new LoginTypeManager();

    public static LoginTypeManager getInstance() {
        return INSTANCE;
    }

    /** @param type the permission; the app's one kind is its notifications (push) */
    public String getPermissionStatus(Context context, String type) {
        return PermissionHelper.isPushEnabled(context) ? "1" : "0";
    }
}
