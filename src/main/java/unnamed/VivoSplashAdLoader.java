/*
 * Loads a splash ad through ProVivoSplashAd for one AdSlot and reports the outcome through the
 * base loader's onLoadSuccess and onLoadFailed. createSplashAd builds the request parameters and
 * the ad object with a listener; loadAd then starts the request, and does nothing if
 * createSplashAd has not made the ad. On success the listener wraps the returned ad in a
 * SplashAdWrapper, stores it in adWrapper and passes it on. SDK setup and its initialized state
 * are delegated to VivoSdkManager.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAd;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.VSplashAd;

/**
 * @des vivo开屏广告
 */
public class VivoSplashAdLoader extends BaseAdLoader<AdResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by createSplashAd and null until then; loadAd depends on it.
     */
    public ProVivoSplashAd splashAd;
    /**
     * Set only when a load succeeds and cleared by destroy.
     */
    public SplashAdWrapper adWrapper;
    public AdParams adParams;

    public VivoSplashAdLoader(AdSlot adSlot) {
        super(adSlot);
    }

    /**
     * Lets the anonymous listener report through onLoadFailed on the outer loader;
     * dispatchLoadSuccess does the same for onLoadSuccess.
     */
    public static void dispatchLoadFailed(VivoSplashAdLoader vivoSplashAdLoader, AdError adError) {
        if (PatchProxy.proxy(new Object[]{vivoSplashAdLoader, adError}, null, changeQuickRedirect, true, 17336, new Class[]{VivoSplashAdLoader.class, AdError.class}, Void.TYPE).isSupported) {
            return;
        }
        vivoSplashAdLoader.onLoadFailed(adError);
    }

    public static AdSlot getAdSlot(VivoSplashAdLoader vivoSplashAdLoader) {
        return vivoSplashAdLoader.adSlot;
    }

    public static void dispatchLoadSuccess(VivoSplashAdLoader vivoSplashAdLoader, Object result) {
        if (PatchProxy.proxy(new Object[]{vivoSplashAdLoader, result}, null, changeQuickRedirect, true, 17337, new Class[]{VivoSplashAdLoader.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        vivoSplashAdLoader.onLoadSuccess(result);
    }

    @Override
    public void loadAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17334, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (AdSdkConfig.isLogEnabled()) {
            Log.d("VivoAdLog", "splash request ad");
        }
        if (this.splashAd != null) {
            this.splashAd.loadAd();
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17335, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs the base teardown before dropping the wrapper reference.
        super.destroy();
        this.adWrapper = null;
    }

    @Override
    public void createSplashAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = AdSdkConfig.getContext();
        if (AdSdkConfig.isLogEnabled()) {
            // Logging reads adSlot before the context check, so adSlot must be non-null even when
            // the request is later refused.
            Log.d("VivoAdLog", "splash init request Parameter tag id=" + adSlot.getTagId());
        }

        if (context != null) {
            AdParams.Builder builder = new AdParams.Builder(adSlot.getTagId());
            builder.setWxAppid(AdSdkConfig.getAppConfig().getWxAppId());
            // Timeout and orientation are fixed values passed straight to the builder.
            builder.setFetchTimeout(3000);
            builder.setSplashOrientation(1);
            int i = adSlot.getFloorPrice();
            // A floor price is sent only when positive; 0 or a negative value leaves it unset.
            if (i > 0) {
                builder.setFloorPrice(i);
                if (AdSdkConfig.isLogEnabled()) {
                    Log.d("VivoAdLog", "splash.setFloorPrice = " + i);
                }
            }
            this.adParams = builder.build();
            this.splashAd = new ProVivoSplashAd(context, new ProVivoSplashAdListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener
                public void onAdFailed(VivoAdError vivoAdError) {
                    if (PatchProxy.proxy(new Object[]{vivoAdError}, this, changeQuickRedirect, false, 17329, new Class[]{VivoAdError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AdSdkConfig.isLogEnabled()) {
                        Log.d("VivoAdLog", "splash onAdFailed: " + vivoAdError.getMsg() + ", code=" + vivoAdError.getCode());
                    }
                    // The SDK's error code and message are carried into an AdError; the third
                    // argument is true for every failure reported here.
                    VivoSplashAdLoader.dispatchLoadFailed(VivoSplashAdLoader.this, new AdError(vivoAdError.getCode(), vivoAdError.getMsg(), true));
                }

                @Override // com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener
                public void onAdLoadSuccess(VSplashAd vSplashAd) {
                    if (PatchProxy.proxy(new Object[]{vSplashAd}, this, changeQuickRedirect, false, 17330, new Class[]{VSplashAd.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (AdSdkConfig.isLogEnabled()) {
                        Log.d("VivoAdLog", "splash onAdLoadSuccess");
                    }
                    VivoSplashAdLoader vivoSplashAdLoader = VivoSplashAdLoader.this;
                    // The wrapper keeps the slot, the loaded ad and the loader's ProVivoSplashAd
                    // together, and is stored before dispatch so adWrapper is already set when
                    // onLoadSuccess runs.
                    VivoSplashAdLoader.this.adWrapper = new SplashAdWrapper(VivoSplashAdLoader.getAdSlot(vivoSplashAdLoader), vSplashAd, VivoSplashAdLoader.this.splashAd);

                    VivoSplashAdLoader vivoSplashAdLoader2 = VivoSplashAdLoader.this;
                    VivoSplashAdLoader.dispatchLoadSuccess(vivoSplashAdLoader2, VivoSplashAdLoader.this.adWrapper);
                }
            }, this.adParams);
            // Returns so the missing-context failure below runs only when no context was
            // available.
            return;
        }
        if (AdSdkConfig.isLogEnabled()) {
            Log.d("VivoAdLog", "splash onAdFailed REQUEST_ERROR_LIFECYCLE");
        }
        // Without a context no ad object is created, so a later loadAd does nothing; the failure
        // uses code 100004, logged above as REQUEST_ERROR_LIFECYCLE.
        onLoadFailed(AdErrors.create(100004));
    }

    @Override
    public void initSdk(InitListener initListener) {
        if (PatchProxy.proxy(new Object[]{initListener}, this, changeQuickRedirect, false, 17332, new Class[]{InitListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Initialization is handed to VivoSdkManager with this slot; isSdkInitialized reads its
        // state from the same manager.
        VivoSdkManager.init(this.adSlot, initListener);
    }

    @Override
    public boolean isSdkInitialized() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17331, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : VivoSdkManager.isInitialized();
    }
}
