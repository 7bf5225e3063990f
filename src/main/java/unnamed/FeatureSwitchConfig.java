package unnamed;

/**
 * A remotely configured feature switch; nothing in the app sets it, so it stays at 0 (off).
 */
public class FeatureSwitchConfig {
    private static final FeatureSwitchConfig INSTANCE = new FeatureSwitchConfig();
    private int switchValue;

    public static FeatureSwitchConfig getInstance() {
        return INSTANCE;
    }

    public int getSwitchValue() {
        return switchValue;
    }
}
