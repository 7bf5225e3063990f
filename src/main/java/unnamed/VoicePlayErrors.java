package unnamed;

public class VoicePlayErrors {
    public static class ErrorInfo {
    }

}
