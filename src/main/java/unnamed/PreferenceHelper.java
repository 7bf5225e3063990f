package unnamed;

/**
 * The key-value store by purpose: the general file (store, default), the account's, the common one and the
 * download records.
 */
public class PreferenceHelper {
    public static final String ACCOUNT_NAME = "km-account";
    public static final String DOWNLOAD_NAME = "km-download";

    public static KeyValueStore getStore() {
        return new KeyValueStore(AppContext.getContext(), CacheStorage.DEFAULT_NAME);
    }

    public static KeyValueStore getDefault() {
        return getStore();
    }

    public static KeyValueStore getDefaultStore() {
        return getStore();
    }

    public static KeyValueStore getAccountStore() {
        return new KeyValueStore(AppContext.getContext(), ACCOUNT_NAME);
    }

    public static KeyValueStore getCommonPreference() {
        return new KeyValueStore(AppContext.getContext(), SharedPrefs.COMMON_NAME);
    }

    public static KeyValueStore getDownloadStore() {
        return new KeyValueStore(AppContext.getContext(), DOWNLOAD_NAME);
    }
}
