/*
 * Base for processors that decide whether a forced ad may be shown while reading, and that hold
 * the state this decision needs: the ad entity and its policy, the loader, the flip mode and
 * today's display cap. shouldShowAd requires an active manager, no free flag, fewer shows today
 * than maxDisplay and none of shouldSkipAd's reasons to skip, and showCondition exposes that same
 * check. applyPolicy must run with a loaded entity before the cap means anything. destroy releases
 * the loader, the record and the activity reference. Methods that call PatchProxy.proxy return its
 * result instead of running their body when it reports support.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmad.entity.ExtraAdEntity;
import com.torlebex.qmad.entity.LowReplacementData;
import com.torlebex.qmad.entity.SelfOperatorAd;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdFreeExtraParams;
import com.torlebex.qmad.qmsdk.model.AdStrategyConfig;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseForceAdProcessor implements AdProcessor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "BaseForceAdProcessor";

    public final int timeoutMillis = 30000;

    /**
     * 管理器是否处于活跃状态
     */
    public boolean isActive = true;

    /**
     * 免广告的标识
     */
    public boolean isFree = false;

    /**
     * 广告数据
     */
    public AdEntity adEntity;

    /**
     * 广告加载器
     */
    public AdLoader adLoader;

    /**
     * 广告上下文
     */
    public WeakReference<Activity> activityRef;

    /**
     * 翻页模式
     */
    public int flipMode = 1;

    /**
     * 广告的初次展示时间
     */
    public int displayFirstTime;

    /**
     * 最大展示次数
     */
    public int maxDisplay;

    public AdRecord adRecord;

    /**
     * 广告策略配置
     */
    public final AdStrategyConfig strategyConfig;

    public String bookId;              // 书籍id
    public ExtraAdEntity extraEntity;  // 阅读器辅助参数
    public AdStatus adStatus;          // 广告状态

    /**
     * 是否满足展示广告的条件
     */
    public AdShowCondition showCondition = new AdShowCondition() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean isSatisfied() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19190, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Delegates to the outer shouldShowAd, so a subclass that overrides that method also
            // changes this condition.
            return BaseForceAdProcessor.this.shouldShowAd();
        }
    };

    public BaseForceAdProcessor(FragmentActivity fragmentActivity, String bookId, int customAnimation, ExtraAdEntity extraAdEntity, AdStatus adStatus) {
        activityRef = new WeakReference<>(fragmentActivity);
        this.bookId = bookId;
        // customAnimation 0 maps to flip mode 2 and every other value maps to mode 1. setFlipMode
        // applies the same mapping.
        this.flipMode = customAnimation == 0 ? 2 : 1;
        this.extraEntity = extraAdEntity;
        this.adRecord = new AdRecord();
        this.strategyConfig = new AdStrategyConfig();
        this.adStatus = adStatus;
    }

    @Override
    public ViewGroup createAdView(AdChain chain) {
        return null;
    }

    @Override
    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public boolean shouldShowAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19191, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The count is read from stored preferences, not from this object. Until applyPolicy runs,
        // maxDisplay is 0 and the check passes only for a stored count below 0. With maxDisplay 30
        // and a count of 30, it fails.
        int showCount = AdPrefs.getInt("KEY_AD_FORCE_AD_SHOW_COUNT_TODAY");
        // Evaluation short-circuits left to right: when isActive is false, shouldSkipAd is not
        // called and logs nothing.
        return isActive && !shouldSkipAd() && !isFree && showCount < maxDisplay;
    }

    /**
     * 是否跳过广告
     */
    @Override
    public boolean shouldSkipAd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19195, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The checks stop at the first reason to skip. The entity null check must stay ahead of
        // the flip-mode check, because isFlipModeSupported reads adEntity.getPolicy() without a
        // guard.
        if (isFree) {
            if (LogCat.isLogDebug()) {
                Log.d(TAG, "免广告");
            }
            return true;
        }
        // 广告数据不存在时跳过
        if (adEntity == null || TextUtil.isEmpty(adEntity.getFlow().getList())) {
            if (LogCat.isLogDebug()) {
                Log.d(TAG, "无广告数据");
            }
            return true;
        }
        // 不支持当前翻页模式时跳过
        if (!isFlipModeSupported()) {
            if (LogCat.isLogDebug()) {
                Log.d(TAG, "翻页模式不支持");
            }
            return true;
        }
        AdFreeExtraParams extraParams = new AdFreeExtraParams();
        if (adEntity.getPolicy() != null) {
            extraParams.setAdPolicy(adEntity.getPolicy());
        }
        // The last check goes to the app-wide free strategy with the unit id, the book id and the
        // policy when present. A null policy leaves extraParams without one.
        boolean skipAd = AdManager.getFreeStrategy().isStrategyFree(adEntity.getAdUnitId(), bookId, extraParams);
        if (LogCat.isLogDebug() && skipAd) {
            Log.d(TAG, "策略免广告");
        }
        return skipAd;
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each resource is released and its field set to null, so a second destroy call does
        // nothing more and later dispatchAdResponse calls are dropped.
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
        if (adRecord != null) {
            adRecord.release();
            adRecord = null;
        }
        if (activityRef != null) {
            activityRef.clear();
        }
        this.activityRef = null;
    }

    public void dispatchAdResponse(AdEntity adEntity, AdDataInfo response) {
        if (PatchProxy.proxy(new Object[]{adEntity, response}, this, changeQuickRedirect, false, 19192, new Class[]{AdEntity.class, AdDataInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a loader, whether never set or already destroyed, the response is discarded.
        if (this.adLoader != null) {
            this.adLoader.dispatchResponse(adEntity, response);
        }
    }

    /**
     * 设置翻页模式
     *
     * @param i 翻页模式
     */
    @Override
    public void setFlipMode(int i) {
        this.flipMode = i == 0 ? 2 : 1;
    }

    /**
     * 为广告数据应用相关策略配置
     *
     * @param adEntity 广告实体对象，包含广告策略配置信息
     */
    public void applyPolicy(@NonNull AdEntity adEntity) {
        if (PatchProxy.proxy(new Object[]{adEntity}, this, changeQuickRedirect, false, 19197, new Class[]{AdEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads through getPolicy().getAdUnitPolicy() with no null checks, so the entity must
        // carry a policy.
        this.displayFirstTime = adEntity.getPolicy().getAdUnitPolicy().getDisplayFirstTime();
        // Only negative values fall back to defaults: -1 becomes 60000 here, and 30 below for
        // maxDisplay. A value of 0 is kept, so a maxDisplay of 0 leaves shouldShowAd no room for
        // any non-negative count.
        if (displayFirstTime < 0) {
            displayFirstTime = 60000;
        }
        this.maxDisplay = adEntity.getPolicy().getAdUnitPolicy().getMaxDisplay();
        if (maxDisplay < 0) {
            maxDisplay = 30;
        }
    }

    public boolean isFlipModeSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19196, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        List<Integer> flipMode = adEntity.getPolicy().getAdUnitPolicy().getFlipMode();
        // A policy without a flip-mode list supports only mode 1. For example, a processor built
        // with customAnimation 0, which gives mode 2, is then skipped.
        if (flipMode == null) {
            return this.flipMode == 1;
        }
        return flipMode.contains(this.flipMode);
    }

    public void updateSplashAnim(int type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 19193, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AdManager.getInstance().getSplashLinkAnimManager().updateSplashAnim(type);
    }

    /**
     * 广告管理器活跃状态变化
     */
    @Override
    public void onActiveChanged(boolean isActive) {
        this.isActive = isActive;
    }

    // 移除加载结果中的自主运营广告
    public void removeSelfOperatorAds(AdLoader adLoader, boolean isToday) {
        if (PatchProxy.proxy(new Object[]{adLoader, new Byte(isToday ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19194, new Class[]{AdLoader.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens without an entity, a loader and at least one loaded ad. The list that
        // gets filtered belongs to the adLoader parameter, not to the field.
        if (adEntity != null && adLoader != null && adLoader.getAdList().size() > 0) {
            LowReplacementData replacementVo = adEntity.getPolicy().getLowReplaceEntity().getReplacementEntity();
            // && binds tighter than ||, so ads are filtered when the replace type is empty, or
            // when it is "1" and no replace-reward count remains for the unit, or when isToday is
            // false. Example: type "1" with 2 remaining and isToday true keeps the ads.
            if (TextUtil.isEmpty(replacementVo.getReplaceType()) || "1".equals(replacementVo.getReplaceType())
                    && AdManager.getInstance().getReplaceRewardRemainCount(adEntity.getAdUnitId()) <= 0 || !isToday) {
                // 填充内广告包括自主运营广告，去掉 自主运营广告
                for (AdDataInfo adRequest : adLoader.getAdList()) {
                    if (adRequest == null) continue;
                    AdResponseWrapper adResponseWrapper = AdStyleUtil.toResponseWrapper(adRequest);
                    if (adResponseWrapper == null) continue;
                    Object o = adResponseWrapper.getQMAd();
                    // Only entries whose wrapped ad object is a SelfOperatorAd are removed. Null
                    // entries and entries without a wrapper stay in place.
                    if (o instanceof SelfOperatorAd) {
                        adLoader.removeAd(adRequest);
                    }
                }
            }
        }
    }
}
