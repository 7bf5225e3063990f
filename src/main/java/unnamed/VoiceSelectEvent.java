package unnamed;

/** A voice chosen for the book: its id and its play type (1 read aloud, 2 audio, 4 emotional voice). */
public class VoiceSelectEvent {
    private final String voiceId;
    private final int type;
    private boolean handled;

    public VoiceSelectEvent(String voiceId, int type) {
        this.voiceId = voiceId;
        this.type = type;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public int getType() {
        return type;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isEmotional() {
        return type == 4;
    }

    /** Recorded audio comes with captions; read-aloud text has none. */
    public boolean supportsCaptions() {
        return type == 2;
    }
}
