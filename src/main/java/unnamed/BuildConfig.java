package unnamed;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String EVENT_TRACK_PACKAGE = "com.torlebex.eventtrack";
  public static final String BUILD_TYPE = "release";
}
