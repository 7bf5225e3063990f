/*
 * Keeps process-wide screen-bang state so callers can correct layout heights. getInstance builds
 * one instance lazily with double-checked locking. The constructor reads the status-bar option
 * from the reader library's ZLibrary instance, so that library must be set up before the first
 * call. setScreenBang records whether there is a bang and its height, and adjustSize applies them.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary;

public class ScreenBangHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the unlocked first check in getInstance cannot see a partly built instance.
     */
    public static volatile ScreenBangHelper instance;
    public boolean screenBang = false;
    public boolean showStatusBar = false;
    public int screenBangHeight = 0;

    public ScreenBangHelper() {
        showStatusBar = ((ZLAndroidLibrary) ZLibrary.Instance()).ShowStatusBarOption.getValue();
    }

    public static ScreenBangHelper getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6382, new Class[0], ScreenBangHelper.class);
        if (proxy.isSupported) {
            return (ScreenBangHelper) proxy.result;
        }
        if (instance == null) {
            synchronized (ScreenBangHelper.class) {
                if (instance == null) {
                    instance = new ScreenBangHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only a bang with the status bar hidden changes the size: padding subtracts the bang height
     * and anything else adds it. Example: base 100 and height 30 give 70 with isPadding and 130
     * without; with the status bar shown the result stays 100.
     */
    public int adjustSize(int baseHeight, boolean isPadding) {
        return (this.screenBang && !this.showStatusBar) ? isPadding ? baseHeight - this.screenBangHeight : baseHeight + this.screenBangHeight : baseHeight;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
    }

    public int getScreenBangHeight() {
        return this.screenBangHeight;
    }

    public void setScreenBang(boolean isScreenBang, int screenBangHeight) {
        this.screenBang = isScreenBang;
        this.screenBangHeight = screenBangHeight;
    }
}
