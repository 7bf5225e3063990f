package unnamed;

public class VoicePlayErrors {

    public static class ErrorInfo {
        public Object getCode() { return null; }

        public boolean getMessage() { return false; }

        public Object getSubCode() { return null; }
    }
}
