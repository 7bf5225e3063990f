package unnamed;

/**
 * The guest visit (use the app without logging in), which the server turns on; it offers none here.
 */
public class TouristConfig {
    private static final TouristConfig INSTANCE = new TouristConfig();

    public static TouristConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }
}
