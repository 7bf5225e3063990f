package unnamed;

/**
 * The player's load errors, which the page turns into its messages: 1 the chapters could not be had, 2 the book
 * was removed, 3 it may not be listened to here, 4 the network failed, 5 the voice could not be fetched, 8 it was
 * taken down, 10 the voice's files are missing.
 */
public class VoiceErrorCodes {
    public static class VoiceError {
        private int code;

        public VoiceError(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
