/*
 * Debounces clicks by reporting whether a click falls within an interval of the last accepted one.
 * The check is either app-wide, through a static timestamp, or per view, through a timestamp kept
 * in the view's tag. Each method first lets PatchProxy supply a replacement result via
 * changeQuickRedirect, and runs its own body only when none is supported.
 */
package unnamed;

import android.view.View;

import com.km.util.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 防止快速重复点击的工具类
 */
public class FastClickUtil {

    /**
     * Time of the last accepted click for isFastDoubleClick, shared by every caller; a click
     * reported as fast leaves it unchanged.
     */
    public static long lastClickTime;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isFastDoubleClick() {

        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26600, new Class[0], Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        long j = currentTimeMillis - lastClickTime;
        // A rejected click does not move the window: clicks at 1000, 1300 and 1600 give true for
        // 1300 (300 ms gap) and false for 1600 (600 ms since 1000). A zero or negative gap counts
        // as not fast.
        if (0 < j && j < 500) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    public static boolean isFastClick(View view) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 26601, new Class[]{View.class}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        return isFastClickWithInterval(view, 500L);
    }

    public static boolean isFastClickWithInterval(View view, long j) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{view, new Long(j)}, null, changeQuickRedirect, true, 26602, new Class[]{View.class, Long.TYPE}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        try {
            // A null view ignores the given interval and falls back to the shared fixed 500 ms
            // check.
            if (view == null) {
                return isFastDoubleClick();
            }
            Object tag = view.getTag(R.id.fast_click_interval_time);
            // A missing tag counts as zero, so the gap is the whole current epoch time and a
            // view's first click passes for any ordinary interval. A tag that is not a Long
            // throws, and the catch below then answers false.
            long longValue = tag != null ? ((Long) tag).longValue() : 0L;
            long currentTimeMillis = System.currentTimeMillis();
            long j2 = currentTimeMillis - longValue;
            if (0 < j2 && j2 < j) {
                return true;
            }
            view.setTag(R.id.fast_click_interval_time, Long.valueOf(currentTimeMillis));
            return false;
        } catch (Exception unused) {
            return false;
        }
    }
}
