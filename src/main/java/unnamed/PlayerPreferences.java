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
    public boolean hasReceivedFreeTime() { return false; }

    public long getFreeTimeMinutes() { return 0L; }

    public long getFreeTimeStartTime() { return 0L; }

    public int getFreeTimeCount() { return 0; }

    public void setFreeTimeStartTime(long arg0) {}

    public void setFreeTimeCount(int arg0) {}

}
