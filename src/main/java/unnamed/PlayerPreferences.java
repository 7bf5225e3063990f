package unnamed;

/** The listening settings and free time (VoiceManager) under the name the player page uses. */
public class PlayerPreferences extends VoiceManager {
    private static final PlayerPreferences INSTANCE = new PlayerPreferences();

    public static PlayerPreferences getInstance() {
        return INSTANCE;
    }

    /** The book's voice id with the new voice of this type put in its place. */
    public String mergeVoiceId(String current, int voiceType, String voiceId) {
        return buildVoiceId(current, voiceType, voiceId);
    }

    // ---- the periodic free time: count periods of getFreeTimeMinutes from the start time ----

    static final String KEY_FREE_PERIOD_MINUTES = "voice_free_period_minutes";
    static final String KEY_FREE_PERIOD_START = "voice_free_period_start";
    static final String KEY_FREE_PERIOD_COUNT = "voice_free_period_count";

    /** A period has been granted once the count holds one. */
    public boolean hasReceivedFreeTime() {
        return getFreeTimeCount() > 0;
    }

    /** A period's length, as the free-time config sets it (none until it does). */
    public long getFreeTimeMinutes() {
        return store().getLong(KEY_FREE_PERIOD_MINUTES, 0L);
    }

    public long getFreeTimeStartTime() {
        return store().getLong(KEY_FREE_PERIOD_START, 0L);
    }

    public int getFreeTimeCount() {
        return store().getInt(KEY_FREE_PERIOD_COUNT, 0);
    }

    public void setFreeTimeStartTime(long time) {
        store().putLong(KEY_FREE_PERIOD_START, time);
    }

    public void setFreeTimeCount(int count) {
        store().putInt(KEY_FREE_PERIOD_COUNT, count);
    }
}
