package unnamed;

import android.content.Context;

/**
 * Opens a route of the user module.
 */
public class UserRouter {
    /** Another name of navigate. */
    public static void open(Context context, String uri) {
        navigate(context, uri);
    }

    public static void navigate(Context context, String uri) {
        new RouteBuilder(context, uri).navigate();
    }
}
