package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Opens a route (qmread://host/path) with parameters, through HomeDialogManager.handUri.
 */
public class RouteBuilder {
    private final Context context;
    private final Uri.Builder uri;

    public RouteBuilder(Context context, String uri) {
        this.context = context;
        this.uri = Uri.parse(uri).buildUpon();
    }

    public RouteBuilder withString(String key, String value) {
        if (value != null) {
            uri.appendQueryParameter(key, value);
        }
        return this;
    }

    public RouteBuilder withInt(String key, int value) {
        uri.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public void navigate() {
        HomeDialogManager.getInstance().handUri(context, uri.build().toString());
    }
}
