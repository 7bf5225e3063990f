package unnamed;

import unnamed.LocalPrefsStore;

import android.content.Context;

/**
 * The key-value store (CacheStorage) under the name the shelf and reader helpers use: the general file, the
 * reader's file and the A/B-test file.
 */
public class LocalPrefsStore extends CacheStorage {
    public static final String READER_NAME = "reader";
    public static final String AB_TEST_NAME = "ab_test";

    public LocalPrefsStore(Context context, String name) {
        super(context, name);
    }

    public static LocalPrefsStore getInstance() {
        return new LocalPrefsStore(AppContext.getContext(), DEFAULT_NAME);
    }

    public static LocalPrefsStore getReaderPrefs() {
        return new LocalPrefsStore(AppContext.getContext(), READER_NAME);
    }

    public static LocalPrefsStore getAbTestPrefs() {
        return new LocalPrefsStore(AppContext.getContext(), AB_TEST_NAME);
    }

    public static LocalPrefsStore getPreferences() {
        return getInstance();
    }

    /** The app's config maps held in memory, by name (e.g. BOOK_TAG_CONFIG); nothing in the first commit fills one. */
    private static final java.util.Map<String, Object> CONFIG_MAP = new java.util.HashMap<>();

    public static java.util.Map<String, Object> getConfigMap() {
        return CONFIG_MAP;
    }

    /** The general store file, as the player keeps it (a KeyValueStore). */
    public static KeyValueStore getDefault() {
        return KeyValueStore.getInstance();
    }

}
