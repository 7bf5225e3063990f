package unnamed;

/**
 * The app version a feature check (IUpdateBridge) compares against.
 */
public class VersionInfo {
}
