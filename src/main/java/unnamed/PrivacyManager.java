package unnamed;

/**
 * Privacy-compliance mode: while enabled, device information is read only as the privacy policy allows
 * (CommonMethod.canFetchDeviceId). The start switches it on before anything else runs.
 */
public class PrivacyManager {
    private static final PrivacyManager INSTANCE = new PrivacyManager();

    private volatile boolean enabled;

    public static PrivacyManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
