package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A route being opened: the context it is opened from and its fields (the route's parameters come as a Bundle under
 * RouterTarget.INTENT_EXTRA).
 */
public class RouteRequest {
    private final Context context;
    private final Map<String, Object> fields = new HashMap<>();

    public RouteRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public RouteRequest putField(String key, Object value) {
        fields.put(key, value);
        return this;
    }

    /** The field under key when it is a T, else def. */
    public <T> T getField(Class<T> type, String key, T def) {
        Object value = fields.get(key);
        return type.isInstance(value) ? type.cast(value) : def;
    }
}
