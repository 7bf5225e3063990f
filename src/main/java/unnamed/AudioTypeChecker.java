package unnamed;

/**
 * Reads a book's audio_type: "1" a recording read by a real person, "2" another audio book (mp3); anything else,
 * "0" or none, a text book.
 */
public class AudioTypeChecker {
    private static final AudioTypeChecker INSTANCE = new AudioTypeChecker();

    public static AudioTypeChecker getInstance() {
        return INSTANCE;
    }

    public boolean isAudioBookType(String audioType) {
        return "1".equals(audioType) || "2".equals(audioType);
    }

    public boolean isRealPersonType(String audioType) {
        return "1".equals(audioType);
    }
}
