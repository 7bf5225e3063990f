package unnamed;

public class VoiceErrorCodes {
    public static class VoiceError {
    }

}
