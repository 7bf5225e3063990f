package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * The system's power saving state as the listening player's more sheet shows it (battery saver on; this app kept
 * out of battery optimisation), and the system pages where the user changes it.
 */
public class PowerSaveHelper {

    public static boolean isPowerSaveModeOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isPowerSaveMode();
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void openPowerSaveSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
    }

    public static void openBatteryOptimizationSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
