package unnamed;

import android.content.Context;

/**
 * The general key-value file (CacheStorage) under the name the device-id helpers use.
 */
public class PrefsStore extends CacheStorage {
    public PrefsStore(Context context, String name) {
        super(context, name);
    }

    public static PrefsStore getInstance() {
        return new PrefsStore(AppContext.getContext(), DEFAULT_NAME);
    }
}
