package unnamed;

/**
 * The state of the outside SDKs' configuration, kept in the "sdk-config" store: 1 loaded at start,
 * 2 reset when the app exits.
 */
public class ConfigManager {
    public static final int STATE_LOADED = 1;
    public static final int STATE_RESET = 2;
    public static final String STORE_NAME = "sdk-config";
    public static final String KEY_STATE = "CONFIG_STATE";

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void load() {
        setConfigState(STATE_LOADED);
    }

    public void setConfigState(int state) {
        PreferenceFactory.getInstance().getPreferences(AppContext.getContext(), STORE_NAME).putInt(KEY_STATE, state);
    }

    public int getConfigState() {
        return PreferenceFactory.getInstance().getPreferences(AppContext.getContext(), STORE_NAME).getInt(KEY_STATE, 0);
    }
}
