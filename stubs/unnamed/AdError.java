package unnamed;

/**
 * Stand-in for the ad SDKs' error (ad services, not rebuilt here): a code and a message.
 */
public class AdError {
    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
