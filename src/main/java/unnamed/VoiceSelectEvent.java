package unnamed;

public class VoiceSelectEvent {
    public Object getType() { return null; }

    public String getVoiceId() { return null; }

    public VoiceSelectEvent(String arg0, int arg1) {
    }

    public boolean isHandled() { return false; }

    public boolean isEmotional() { return false; }

    public boolean supportsCaptions() { return false; }

}
