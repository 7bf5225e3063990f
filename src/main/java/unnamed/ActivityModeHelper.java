/*
 * Applies a window mode to an activity through WindowModeUtils and remembers the last requested
 * flag in pendingState so a later call can reapply it. While ThemeUtils reports a theme switch in
 * progress, the mode is forced off and the stored flag is left as it was.
 */
package unnamed;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityModeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last flag passed to applyMode outside a theme switch. It is one static value shared by all
     * activities and starts false.
     */
    public static boolean pendingState;


    public static void applyMode(Activity currentActivity, boolean ignoreThemeSwitching) {
        // Robust patch hook: when a patch claims this method, the method returns at once and the
        // patch does the work. The same pattern opens the methods throughout these files.
        if (PatchProxy.proxy(new Object[]{currentActivity, new Byte(ignoreThemeSwitching ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 14608, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ThemeUtils.isSwitching()) {
            WindowModeUtils.setMode(currentActivity, false);
        } else {
            pendingState = ignoreThemeSwitching;
            WindowModeUtils.setMode(currentActivity, ignoreThemeSwitching);
        }
    }

    public static void applyModeOrReset(Activity currentActivity, boolean ignoreThemeSwitching) {
        if (PatchProxy.proxy(new Object[]{currentActivity, new Byte(ignoreThemeSwitching ? (byte) 1 : (byte) 0)}, (Object) null, changeQuickRedirect, true, 14609, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With true, the remembered flag is reapplied. For example, applyMode(a, true) followed by
        // applyModeOrReset(b, true) sets b to true. With false, the mode is always set off.
        if (ignoreThemeSwitching) {
            WindowModeUtils.setMode(currentActivity, pendingState);
        } else {
            WindowModeUtils.setMode(currentActivity, false);
        }
    }
}
