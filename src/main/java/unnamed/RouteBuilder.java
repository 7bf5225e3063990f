/*
 * Puts a route's string and int parameters into the URI's query, Parcelables and tracking strings
 * into a Bundle, and flags into an int. navigate then hands all three to
 * HomeDialogManager.handUri. Every with method returns the builder, so calls chain and end with
 * navigate.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import com.torlebex.eventtrack.core.TrackParams;

import android.content.Context;
import android.net.Uri;

/**
 * Opens a route (qmread://host/path) with parameters, through HomeDialogManager.handUri.
 */
public class RouteBuilder {
    private final Context context;
    private final Uri.Builder uri;
    private final Bundle extras = new Bundle();
    private int flags;

    public RouteBuilder(Context context, String uri) {
        this.context = context;
        this.uri = Uri.parse(uri).buildUpon();
    }

    public RouteBuilder withString(String key, String value) {
        // A null value is skipped, so no key is added for it, while an empty string is still
        // appended.
        if (value != null) {
            uri.appendQueryParameter(key, value);
        }
        return this;
    }

    public RouteBuilder withInt(String key, int value) {
        uri.appendQueryParameter(key, String.valueOf(value));
        return this;
    }

    public RouteBuilder withObject(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    /** The page's report parameters (key: their role, e.g. "referrer_node"). */
    public RouteBuilder withTrackParams(String key, TrackParams params) {
        extras.putString(key, params.toString());
        return this;
    }

    public RouteBuilder addFlags(int flags) {
        // Flags are ORed, so repeated calls add bits and never clear earlier ones.
        this.flags |= flags;
        return this;
    }

    public void navigate() {
        HomeDialogManager.getInstance().handUri(context, uri.build().toString(), extras, flags);
    }
}
