/*
 * Compile-time constants for the web view module, describing a release build with DEBUG off.
 */
package unnamed;

public final class WebViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.torlebex.qmsdk.qmwebview";

  public static final String BUILD_TYPE = "release";
}
