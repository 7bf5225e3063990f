/*
 * Wraps a reward video ad object in BaseRewardVideoAd. The constructor registers this class as
 * that ad's interaction listener and picks a layout style, and the ad's callbacks are then
 * forwarded through the base class's notify methods. One rewarded flag, set by the reward, error
 * and play-complete callbacks, decides whether click and close report 1 or -1. Most methods first
 * offer the call to PatchProxy and return at once when it reports isSupported. The layout style is
 * drawn at random, weighted by display percentages from the ad unit policy.
 */
package unnamed;

import android.app.Activity;

import com.dalsavel.mobad.ads.IRewardVideoAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleConfig;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleEntity;
import com.torlebex.qmad.ui.base.PlatformAD;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * @Description 聚合sdk自有广告
 */
public class QmRewardVideoAd extends BaseRewardVideoAd implements IRewardVideoAd.RewardAdInteractionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public IRewardVideoAd rewardVideoAd;
    /**
     * Set true by onReward, onVideoError and onVideoPlayComplete, and nothing in this class resets
     * it; click and close report 1 when it is set and -1 otherwise.
     */
    public boolean rewarded;
    /**
     * Chosen once in the constructor and passed to showAD; it stays 0 when no style could be
     * picked.
     */
    public int layoutStyle;

    public Activity hostActivity;

    public QmRewardVideoAd(AdDataItem adDataItem, IRewardVideoAd kmRewardVideoAd) {
        super(adDataItem);
        this.rewardVideoAd = kmRewardVideoAd;
        this.rewardVideoAd.setRewardAdInteractionListener(this);
        // Must come after rewardVideoAd is assigned, because picking reads that ad's vertical mode
        // and its supported styles.
        layoutStyle = pickLayoutStyle();
    }


    @Override
    public void onADClick(String clickPosition) {
        if (PatchProxy.proxy(new Object[]{clickPosition}, this, changeQuickRedirect, false, 16496, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The click position is passed on only for interaction type 6; every other type reports an
        // empty position.
        if (rewardVideoAd != null && rewardVideoAd.getInteractionType() == 6) {
            notifyAdClick(rewarded ? 1 : -1, clickPosition);
        } else {

            notifyAdClick(rewarded ? 1 : -1, "");
        }
    }


    @Override
    public void onADExpose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyAdExpose();
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public int getECPM() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16500, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return rewardVideoAd.getECPM();
    }

    @Override
    public int getMaterialType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16501, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Maps the wrapped ad's material type 3 to 2 and every other value to 1.
        return rewardVideoAd.getMaterialType() == 3 ? 2 : 1;
    }

    @Override
    public Object getOriginAd() {
        return rewardVideoAd;
    }

    @Override
    public PlatformAD getPlatform() {
        return PlatformAD.QM;
    }

    @Override
    public void onReward(boolean needRewards, int rewardCount, String rewardName) {
        if (PatchProxy.proxy(new Object[]{new Byte(needRewards ? (byte) 1 : (byte) 0), new Integer(rewardCount), rewardName}, this, changeQuickRedirect, false, 16502, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        rewarded = true;
        notifyReward(1, null);
    }

    @Override
    public void onVideoError(int errorCode, String errorMessage) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMessage}, this, changeQuickRedirect, false, 16503, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An error also sets rewarded, so a close after a failed video still reports 1.
        rewarded = true;
        notifyVideoError(new AdError(errorCode, errorMessage));
    }

    @Override
    public void onVideoPlayComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rewarded = true;
        onVideoComplete();
    }

    @Override
    public void onSkippedVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onSkippedVideo();
    }

    @Override
    public void onAdClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyAdClose(rewarded ? 1 : -1);
    }

    @Override
    public void showRewardVideo(Activity activity, RewardAdListener activityListener) {
        if (PatchProxy.proxy(new Object[]{activity, activityListener}, this, changeQuickRedirect, false, 16504, new Class[]{Activity.class, RewardAdListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class runs first with the listener, then the activity is kept and the ad is
        // shown with the style chosen at construction.
        super.showRewardVideo(activity, activityListener);
        this.hostActivity = activity;
        rewardVideoAd.showAD(activity, layoutStyle);
    }

    @Override
    public String getVideoUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16505, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (this.rewardVideoAd != null) {
            return this.rewardVideoAd.getVideoUrl();
        }
        return "";
    }

    private void appendStyleConfig(AdLayoutStyleEntity.AdLayoutStyleItemEntity itemEntity,
                                   List<AdLayoutStyleConfig> configList, int minValue) {
        if (PatchProxy.proxy(new Object[]{itemEntity, configList, minValue}, this, changeQuickRedirect, false, 16507, new Class[]{AdLayoutStyleEntity.AdLayoutStyleItemEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AdLayoutStyleConfig adLayoutStyleConfig = AdLayoutStyleConfig.getStyleConfig(itemEntity);
        // regionPercent is the cumulative upper bound of this item's share, which the weighted
        // draw in pickLayoutStyle compares against.
        adLayoutStyleConfig.setRegionPercent(minValue + itemEntity.getDisplayPercent());
        configList.add(adLayoutStyleConfig);
    }

    private int pickLayoutStyle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16506, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        if (adDataItem != null && adDataItem.getAdUnit() != null && adDataItem.getAdUnit().getAdUnitPolicy() != null) {
            AdLayoutStyleEntity styleEntity = adDataItem.getAdUnit().getAdUnitPolicy().getLayoutStyle();
            // Both the horizontal and the vertical list must be non-empty, even though only the
            // one matching the ad's orientation is used; otherwise the style stays 0.
            if (styleEntity == null || styleEntity.getHorizontal().isEmpty() || styleEntity.getVertical().isEmpty()) {
                return result;
            }
            List<AdLayoutStyleConfig> list = new ArrayList<>();
            List<AdLayoutStyleEntity.AdLayoutStyleItemEntity> items;
            if (rewardVideoAd.isVerticalMode()) {
                items = styleEntity.getVertical();
            } else {
                items = styleEntity.getHorizontal();
            }
            List<Integer> supportStyles = rewardVideoAd.getSupportLayoutStyles();
            int minimum = 0;
            // Only items whose layout the ad supports are added, each starting from the running
            // total before it, so the bounds grow; supported percents 30, 50 and 20 give bounds
            // 30, 80 and 100.
            for (AdLayoutStyleEntity.AdLayoutStyleItemEntity styleItem : items) {
                if (supportStyles.contains(styleItem.getLayout())) {
                    addStyleConfig(styleItem, list, minimum);
                    minimum += styleItem.getDisplayPercent();
                }
            }
            // If no supported item has a positive share the total is 0, and nextInt needs a
            // positive bound, so 0 is returned before drawing.
            if (minimum <= 0) {
                return result;
            }
            // 按展示占比加权随机选取布局样式
            int random = new Random().nextInt(minimum) + 1;
            // With bounds 30, 80 and 100, a draw of 65 picks the second item. An item with a 0
            // share never wins, because its bound equals the previous one. The winner's stat code
            // is stored as statid on the ad data.
            for (AdLayoutStyleConfig styleConfig : list) {
                if (random <= styleConfig.getRegionPercent()) {
                    adDataItem.putStatParam("statid", String.valueOf(styleConfig.getStatCode()));
                    result = styleConfig.getLayoutStyle();
                    return result;
                }
            }
        }

        return result;
    }

    public void addStyleConfig(AdLayoutStyleEntity.AdLayoutStyleItemEntity itemEntity,
                               List<AdLayoutStyleConfig> configList, int minValue) {
        appendStyleConfig(itemEntity, configList, minValue);
    }

    /**
     * Runs a fresh weighted draw on each call, so the result can differ from layoutStyle, and
     * statid is overwritten.
     */
    public int getPickedLayoutStyle() {
        return pickLayoutStyle();
    }
}
