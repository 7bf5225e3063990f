package unnamed;

import unnamed.VoiceSentence;

public class VoiceSentenceWrapper {
    public int getSentenceCount() { return 0; }

    public VoiceSentence getCurrentSentence() { return null; }

}
