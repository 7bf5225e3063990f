/*
 * Runnable that asks AdManager to show the AD_AGILE_TOUCH_TEXT ad for a PageManager's book id and
 * context. It reaches the manager only through a WeakReference, so a pending task does not hold it
 * strongly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmad.qmsdk.config.Position;

import java.lang.ref.WeakReference;

public class AgileTouchTextTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WeakReference<PageManager> managerRef = null;

    public
    AgileTouchTextTask(final PageManager manager) {
        this.managerRef = new WeakReference<PageManager>(manager);
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, showing the ad is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37191, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (managerRef == null || managerRef.get() == null) {
            return;
        }
        // get() is read again because the referent can be cleared between the check above and this
        // read.
        PageManager pageManager = this.managerRef.get();
        if (pageManager == null) {
            return;
        }
        AdManager.getInstance().showAd(pageManager.bookId, pageManager.context, Position.AD_AGILE_TOUCH_TEXT);
    }
}
