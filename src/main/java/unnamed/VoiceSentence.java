package unnamed;

/** One spoken sentence: its text and where it starts in the chapter's text. */
public class VoiceSentence {
    private final CharSequence text;
    private final int startOffset;

    public VoiceSentence(CharSequence text, int startOffset) {
        this.text = text;
        this.startOffset = startOffset;
    }

    public CharSequence getText() {
        return text;
    }

    public int getStartOffset() {
        return startOffset;
    }
}
