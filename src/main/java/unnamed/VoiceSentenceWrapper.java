/*
 * Bundles one spoken sentence with its position, which VoicePlayer builds on each sentence start
 * and which the reader reads through its index.
 */
package unnamed;

/** The sentence being spoken, with its place among the chapter's sentences. */
public class VoiceSentenceWrapper {
    private final VoiceSentence currentSentence;
    private final int index;
    /**
     * How many sentences the chapter's text splits into, recounted by the player for every
     * sentence.
     */
    private final int sentenceCount;

    public VoiceSentenceWrapper(VoiceSentence currentSentence, int index, int sentenceCount) {
        this.currentSentence = currentSentence;
        this.index = index;
        this.sentenceCount = sentenceCount;
    }

    public VoiceSentence getCurrentSentence() {
        return currentSentence;
    }

    public int getIndex() {
        return index;
    }

    public int getSentenceCount() {
        return sentenceCount;
    }
}
