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
}
