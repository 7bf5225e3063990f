package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version, as the manifest gives it.
 */
public class AppInfo {
    /** The version name, "" when the package cannot be read. */
    public static String getVersion() {
        Context context = AppContext.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
