/*
 * Adapts a JADSplash ad to the BaseAd contract. The price comes from the JADSplash extra data, and
 * showing places a separately supplied splash view into the host container. setSplashView must be
 * called before showSplash, since showSplash adds splashView exactly as stored. The destroyed flag
 * is volatile, so a destroy on one thread is seen by a show on another.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.splash.JADSplash;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmad.ui.base.PlatformAD;
import com.tencent.bugly.crashreport.CrashReport;

public class JdSplashAd extends BaseAd {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View splashView;
    public JADSplash jadSplash;
    public volatile boolean destroyed = false;

    public JdSplashAd(AdDataItem adDataItem, JADSplash jADSplash) {
        super(adDataItem);
        this.adDataItem = adDataItem;
        this.jadSplash = jADSplash;
    }

    @Override
    public void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16470, new Class[0], Void.TYPE).isSupported) {
            super.destroy();
            this.destroyed = true;
            JADSplash jADSplash = this.jadSplash;
            if (jADSplash != null) {
                jADSplash.destroy();
            }
        }
    }

    @Override
    public int getECPM() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16468, new Class[0], Integer.TYPE);
        // getECPM and getECPMLevel read the same price, and the level is only its decimal string:
        // a price of 120 gives 120 here and "120" from getECPMLevel.
        return patchProxy.isSupported ? ((Integer) patchProxy.result).intValue() : this.jadSplash.getJADExtra().getPrice();
    }

    @Override
    public String getECPMLevel() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16469, new Class[0], String.class);
        return patchProxy.isSupported ? (String) patchProxy.result : String.valueOf(this.jadSplash.getJADExtra().getPrice());
    }

    @Override
    public Object getOriginAd() {
        return this.jadSplash;
    }

    @Override
    public PlatformAD getPlatform() {
        return PlatformAD.JD;
    }

    @Override
    public void showSplash(ViewGroup viewGroup, SplashAdListener splashAdListener) {
        if (!PatchProxy.proxy(new Object[]{viewGroup, splashAdListener}, this, changeQuickRedirect, false, 16467, new Class[]{ViewGroup.class, SplashAdListener.class}, Void.TYPE).isSupported) {
            // Showing after destroy only reports a caught exception through CrashReport and then
            // carries on with the show as usual.
            if (this.destroyed) {
                CrashReport.postCatchedException(new Throwable("show splash after destroy."));
            }
            this.splashAdListener = splashAdListener;
            View view = this.splashView;
            // A view that already has a parent cannot be added to another one, so its old parent
            // is emptied first. removeAllViews clears every child of that old parent, not only
            // splashView.
            if (view != null && view.getParent() != null && (this.splashView.getParent() instanceof ViewGroup)) {
                ((ViewGroup) this.splashView.getParent()).removeAllViews();
            }
            viewGroup.addView(this.splashView);
            onAdShow();
        }
    }

    @Override
    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    public void setSplashView(View view) {
        this.splashView = view;
    }
}
