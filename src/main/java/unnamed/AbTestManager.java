package unnamed;

/**
 * The app's A/B-test switches: each value the A/B-test store (LocalPrefsStore.getAbTestPrefs) holds under its key,
 * read as the type of the caller's default; the default while the store has none.
 */
public class AbTestManager {
    private static final AbTestManager INSTANCE = new AbTestManager();

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, T defaultValue) {
        LocalPrefsStore store = LocalPrefsStore.getAbTestPrefs();
        if (!store.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(store.getBoolean(key, (Boolean) defaultValue));
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(store.getInt(key, (Integer) defaultValue));
        }
        if (defaultValue instanceof Long) {
            return (T) Long.valueOf(store.getLong(key, (Long) defaultValue));
        }
        if (defaultValue instanceof Float) {
            return (T) Float.valueOf(store.getSharedPreferences().getFloat(key, (Float) defaultValue));
        }
        return (T) store.getString(key, String.valueOf(defaultValue));
    }
}
