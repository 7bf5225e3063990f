package unnamed;

/** Why the player stopped: a code the page maps to its dialogs, a sub code and a message for the toast. */
public class VoicePlayErrors {
    /** The chapter could not be fetched. */
    public static final int NETWORK = 24;
    /** A paid chapter for a user who may not listen to it. */
    public static final int CHAPTER_LOCKED = 12;
    /** The free listening time is used up. */
    public static final int FREE_TIME_OUT = 13;

    public static class ErrorInfo {
        private final int code;
        private final int subCode;
        private final String message;

        public ErrorInfo(int code, int subCode, String message) {
            this.code = code;
            this.subCode = subCode;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public int getSubCode() {
            return subCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
