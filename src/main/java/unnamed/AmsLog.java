/*
 * Logging facade that writes each message to Android logcat under the tag "AMSLogPage-" plus the
 * caller's tag. The info, debug and error methods also forward the message to LogChainBuilder
 * under the fixed "AMSLogPage" tag, with the caller's tag as sub-tag. The static enabled flag
 * gates only the logcat write, and the forwarding happens whatever its value. Each method's body
 * runs only when PatchProxy does not report the call as supported.
 */
package unnamed;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AmsLog {
    public static final String TAG = "AMSLogPage";
    public static final String TAG_PREFIX = "AMSLogPage-";
    public static final String INTERCEPT_LABEL = "跳转拦截";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read by each log method; false silences only the Log calls, not the LogChainBuilder path.
     */
    public static boolean enabled = true;
    
    public static void logInfo(String tag, String message) {
        // A true isSupported skips the whole body, so neither logcat nor the chain sees the
        // message.
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 20755, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (enabled) {
                // The prefix is written out here rather than taken from TAG_PREFIX, though the two
                // are equal; for example, tag "Player" logs under "AMSLogPage-Player".
                Log.i("AMSLogPage-" + tag, message);
            }
            
            LogChainBuilder.tag("AMSLogPage").subTag(tag).info(message);
        }
    }
    
    public static void logDebug(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 20756, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (enabled) {
                Log.d("AMSLogPage-" + tag, message);
            }
            
            LogChainBuilder.tag("AMSLogPage").subTag(tag).debug(message);
        }
    }
    
    public static void logError(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 20757, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (enabled) {
                Log.e("AMSLogPage-" + tag, message);
            }
            
            LogChainBuilder.tag("AMSLogPage").subTag(tag).error(message);
        }
    }
    
    /**
     * Unlike logDebug, it never reaches LogChainBuilder, so with enabled set to false it produces
     * no output at all.
     */
    public static void logDebugLocal(String tag, String message) {
        if (!PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 20758, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            if (enabled) {
                Log.d("AMSLogPage-" + tag, message);
            }
        }
    }
    
    public static void setEnabled(boolean enabled) {
        AmsLog.enabled = enabled;
    }
    
    public static boolean isEnabled() {
        return enabled;
    }
}
