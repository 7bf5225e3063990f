package unnamed;

/**
 * Crashes the app on purpose, to test the safe-mode switches.
 */
public class CrashTester {
    public static void crash(String message) {
        throw new RuntimeException(message);
    }
}
