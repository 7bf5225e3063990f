package unnamed;

/**
 * The listening settings that the player's pages keep in the app's store (the given store, or the general one):
 * the coin reward reminder while listening, on until the user turns it off.
 */
public class ListenVoiceSettings {
    static final String KEY_COIN_VOICE_REMIND = "voice_coin_remind_on";
    private final CacheStorage store;

    public ListenVoiceSettings(CacheStorage store) {
        this.store = store;
    }

    private CacheStorage store() {
        return store != null ? store : LocalPrefsStore.getInstance();
    }

    public boolean isCoinVoiceRemindOn() {
        return store().getBoolean(KEY_COIN_VOICE_REMIND, true);
    }

    public void setCoinVoiceRemindOn(boolean on) {
        store().putBoolean(KEY_COIN_VOICE_REMIND, on);
    }
}
