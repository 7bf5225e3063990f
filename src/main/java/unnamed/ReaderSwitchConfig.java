package unnamed;

/**
 * A remotely configured reader switch; nothing in the app sets it, so it stays off.
 */
public class ReaderSwitchConfig {
    private static final ReaderSwitchConfig INSTANCE = new ReaderSwitchConfig();
    private boolean switchOn;

    public static ReaderSwitchConfig getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }
}
