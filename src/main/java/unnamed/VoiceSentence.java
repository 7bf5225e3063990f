package unnamed;

public class VoiceSentence {
    public CharSequence getText() { return null; }

}
