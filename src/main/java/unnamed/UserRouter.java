package unnamed;

import android.content.Context;

/**
 * Opens a route of the user module.
 */
public class UserRouter {
    public static void navigate(Context context, String uri) {
        new RouteBuilder(context, uri).navigate();
    }
}
