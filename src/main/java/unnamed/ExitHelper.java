/*
 * Implements press-back-twice-to-exit. A back press more than three seconds after the previous one
 * refreshes the book store page, shows an exit toast and records the time. A press within that
 * window exits instead. Exiting resets the stored SDK config, clears the ad cache, exits through
 * the app manager and resets chapter-end counters. The only shared state is one static timestamp.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.tools.SetToast;

public class ExitHelper {
    public static long lastBackPressTime = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void handleBackPress(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41877, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The starting value of 0 makes the first press always take the toast branch. For example,
        // presses at 10000 and 12500 ms differ by 2500, so the second press exits, while a press
        // at 14000 would toast again. `abs` treats a clock moved backwards like a long gap.
        if (Math.abs(currentTime - lastBackPressTime) > 3000) {
            HomeDialogManager.getBookStoreService().refreshBsPage();
            SetToast.setToastStrShort(context,context.getString(R.string.app_exit));
            lastBackPressTime = currentTime;
        } else {
            exitApp(context);
        }
    }

    public static void exitApp(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 41878, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        resetSdkConfig();
        AdCacheCleaner.clear();
        AppManager.getInstance().exit(context);
        HomeDialogManager.getReaderService().resetChapterEndCountAndTimeFrequency();
    }

    public static void resetSdkConfig(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ConfigManager.getInstance().setConfigState(2);
        PreferenceStore defPreference = PreferenceFactory.getInstance().getPreferences(MainApplication.getContext(), "sdk-config");
        SharedPreferences.Editor editor = defPreference.getSharedPreferences().edit();
        // `commit` writes synchronously, so the reset value is stored before the exit continues.
        editor.putInt("CRT", 0).commit();
    }
    
}
