package unnamed;

/** One spoken sentence: its text and where it starts in the chapter's text. */
public class VoiceSentence {
    private final CharSequence text;
    private final int startOffset;

    public VoiceSentence(CharSequence text, int startOffset) {
        this.text = text;
        this.startOffset = startOffset;
    }

    public String getText() {
        return String.valueOf(text);
    }

    public int getStartOffset() {
        return startOffset;
    }
}
