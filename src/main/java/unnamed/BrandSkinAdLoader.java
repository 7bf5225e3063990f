/*
 * Loads brand-skin ads. Each configured slot is wrapped in a data item, grouped in the same way as
 * the incoming config lists, and the groups go to a lazily created skin ad manager along with
 * timeout, bid-cache and request settings from the ad entity. Each overridden method first lets a
 * supported Robust patch run in its place. Errors are passed to the base class and then to the
 * listener, and `destroy` releases the manager.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmad.qmsdk.model.AdDataConfig;
import com.torlebex.qmad.qmsdk.model.AdEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌换肤广告加载类
 */
public class BrandSkinAdLoader extends AdLoader {
    public static final String TAG = "BrandSkinLoader";
    public static ChangeQuickRedirect changeQuickRedirect;
    public BrandSkinAdLoader(Activity activity) {
        super(activity);
    }

    @Override
    public void loadAds(final AdEntity ads, List<List<AdDataConfig>> groupAdConfigs) {
        if (PatchProxy.proxy(new Object[]{ads, groupAdConfigs}, this, changeQuickRedirect, false, 15296, new Class[]{AdEntity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.loadAds(ads, groupAdConfigs);
        // With null or empty groups, only the base-class load runs and no manager is started.
        if (groupAdConfigs != null && !groupAdConfigs.isEmpty()) {
            // The groups are rebuilt on each call, so groups from an earlier load are replaced,
            // not merged.
            adDataGroups = new ArrayList<>();
            for (List<AdDataConfig> list : groupAdConfigs){
                List<AdDataWrapper> wrappers = new ArrayList<>();
                for(AdDataConfig config : list){
                    AdDataItem item = AdDataFactory.create(ads, config, null);
                    wrappers.add(new AdDataWrapper(config, item));
                }
                adDataGroups.add(wrappers);
            }

            // The manager and its load config are created only on the first load that has groups.
            // Later calls reuse them together with the cache count read that first time.
            if (adManager == null) {
                // 缓存个数
                cacheCount = ads.getConfig().getMaterialCacheCount();
                // 缓存个数至少为1
                if (cacheCount <= 0) {
                    cacheCount = 1;
                }
                loadConfig = new AdLoadConfig.AdLoadConfigBuilder().setCacheCount(cacheCount).build();
                adManager = new SkinAdManager("BrandSkinLoader", this);
            }

            adManager.startLoad(adDataGroups, ads.getConfig().getFlowTimeOut(), ads.getConfig().getCacheBidSwitch(), ads.getConfig().getPriceCachePoolCount(), getAdRequestParams(), ads.getFlow().getFinalReq());
        }


    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adManager != null) {
            adManager.release();
        }
    }

    @Override
    public void onAdError(@NonNull AdError qmAdError) {
        if (PatchProxy.proxy(new Object[]{qmAdError}, this, changeQuickRedirect, false, 15298, new Class[]{AdError.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onAdError(qmAdError);
        if(adListener != null){
            adListener.onAdError(qmAdError);
        }
    }
}
