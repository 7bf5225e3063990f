/*
 * Adapts a third-party splash ad object (IMultiAdObject) to the BaseAd contract. showSplash clears
 * the host container, registers a state listener and a splash event listener, and turns their
 * callbacks into BaseAd's close, exposure, click and skip hooks. The same object takes part in
 * bidding: it reports its eCPM, exposes its request id as bidding parameters and sends win or loss
 * notices back to the SDK. Each method that calls PatchProxy.proxy first lets a Robust patch take
 * over, and returns early when one does.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmad.ui.base.PlatformAD;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.HashMap;

public class QmengSplashAd extends BaseAd {

    /**
     * Robust hook consulted by the PatchProxy.proxy calls below; when it is null the original
     * method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the constructor. getBiddingParams, the bid notices and destroy null-check it, but
     * showSplash and getECPM call it directly and need it non-null.
     */
    public IMultiAdObject multiAd;

    public QmengSplashAd(AdSlot adSlot, IMultiAdObject splashAd) {
        super(adSlot);
        multiAd = splashAd;
    }

    /**
     * Reports the cache as invalid regardless of the ad's state.
     */
    @Override
    public boolean isCacheValid() {
        return false;
    }

    @Override
    public void showSplash(ViewGroup container, SplashAdListener listener) {
        if (PatchProxy.proxy(new Object[]{container, listener}, this, changeQuickRedirect, false, 16844, new Class[]{ViewGroup.class, SplashAdListener.class}, Void.TYPE).isSupported) {
            return;
        }

        splashListener = listener;
        // Any earlier children are dropped before showSplashView receives the container.
        container.removeAllViews();
        // 注册广告状态监听
        multiAd.setADStateListener(new IMultiAdObject.ADStateListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdEvent(int adEventCode, @NonNull Bundle extraInfo) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(adEventCode), extraInfo}, this, changeQuickRedirect, false, 16839, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Event code 12 routes to onAdClose and 13 to onAdSkyLandingPageClose; every other
                // code is ignored.
                if (adEventCode == 12) {
                    QmengSplashAd.this.onAdClose();
                } else if (adEventCode == 13) {
                    QmengSplashAd.this.onAdSkyLandingPageClose();
                }
            }
        });
        // Only show, click and skip are forwarded to BaseAd hooks; the time-over callback is left
        // empty.
        multiAd.showSplashView(container, new IMultiAdObject.SplashEventListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onObShow() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16841, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 开屏曝光
                onAdExposure(null);
            }

            @Override
            public void onObTimeOver() {
                //Do nothing
            }

            @Override
            public void onObClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16840, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The SDK callback carries no view or data, so all three arguments are null.
                onAdClicked(null, null, null);
            }

            @Override
            public void onObSkip() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16842, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onAdSkip();
            }
        });

        // Called as soon as showSplashView returns, independent of the SDK's own onObShow
        // callback, which reports exposure instead.
        onAdShow();
    }

    @Override
    public void setSplashListener(SplashAdListener listener) {
        splashListener = listener;
    }

    @Override
    public int getECPM() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16843, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            // A patch result comes back boxed and is unboxed from Integer here.
            return (Integer) result.result;
        }
        return multiAd.getECPM();
    }

    @Override
    public boolean needsBidding() {
        return true;
    }

    @Override
    public HashMap<String, String> getBiddingParams(int key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(key)}, this, changeQuickRedirect, false, 16848, new Class[]{Integer.TYPE}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // Returns null when there is no ad or its request id is empty. Otherwise the map built by
        // BiddingParams holds just that request id.
        if (multiAd == null) {
            return null;
        }
        String requestId = multiAd.getRequestId();
        if (TextUtil.isEmpty(requestId)) {
            return null;
        }
        BiddingParams.Builder builder = new BiddingParams.Builder();
        builder.setRequestId(requestId);
        return builder.build().toHashMap();
    }

    @Override
    public void sendLossNotice(BidEcpmEntity qmBidECPMEntity) {
        if (PatchProxy.proxy(new Object[]{qmBidECPMEntity}, this, changeQuickRedirect, false, 16847, new Class[]{BidEcpmEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The entity only gates the call. None of its fields reach lossNotice, which always gets
        // the same fixed arguments, and a debug log follows when AdManager.isDebug() is true.
        if (multiAd != null && qmBidECPMEntity != null) {
            multiAd.lossNotice(0, "101", "");
            if (AdManager.isDebug()) {
                LogCat.d("bidding_report", "趣盟SDK竞败上报");
            }
        }
    }

    @Override
    public void sendWinNotice(BidEcpmEntity qmBidECPMEntity) {
        if (PatchProxy.proxy(new Object[]{qmBidECPMEntity}, this, changeQuickRedirect, false, 16846, new Class[]{BidEcpmEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // As on the loss path, the entity is only checked for null, and winNotice is always called
        // with 0.
        if (multiAd != null && qmBidECPMEntity != null) {
            multiAd.winNotice(0);
            if (AdManager.isDebug()) {
                LogCat.d("bidding_report", "趣盟SDK竞胜上报");
            }
        }
    }

    @Override
    public Object getOriginAd() {
        // Exposes the raw SDK object, which is null if the constructor received null.
        return multiAd;
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base cleanup runs before the SDK object is destroyed.
        super.destroy();
        if (multiAd != null) {
            multiAd.destroy();
        }
    }

    @Override
    public PlatformAD getPlatform() {
        return PlatformAD.QUMENG;
    }
}
