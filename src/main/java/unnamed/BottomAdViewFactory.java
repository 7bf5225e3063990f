/*
 * Picks the layout for a bottom ad and builds its view from an ad response. getAdView asks the
 * view provider for template and simple native ads. It builds a combination view when at least two
 * responses arrive with group type 2. Otherwise buildAdView fixes a layout style, either the fixed
 * -111 for special-layout ads or a weighted random pick in chooseLayoutStyle, and then builds a
 * banner or express view. buildView first reuses a view cached per layout style in the base
 * builder, then tries the view provider, then createViewInstance. The public create, apply and add
 * methods only delegate to the private ones.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torlebex.qmad.base.ExpressBaseAdView;
import com.torlebex.qmad.qmsdk.config.Position;
import com.torlebex.qmad.qmsdk.model.AdEntity;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleConfig;
import com.torlebex.qmad.qmsdk.model.AdLayoutStyleEntity;
import com.torlebex.qmad.ui.viewstyle.BottomBannerAdView;
import com.torlebex.qmad.ui.viewstyle.BottomExpressAdView;
import com.torlebex.qmad.ui.viewstyle.bottomcombination.BottomCombinationAdView;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 底部样式工厂控制类。
 */
public class BottomAdViewFactory extends BaseAdViewBuilder {
    /**
     * The region percent stored is a cumulative upper bound: the running total plus this item's
     * own percent. Items appended in order therefore split (0, total] into bands; for example,
     * percents 30 and 70 give bounds 30 and 100.
     */
    private void appendStyleConfig(AdLayoutStyleEntity.AdLayoutStyleItemEntity item,
            List<AdLayoutStyleConfig> styleConfigs, int styleConfigPercent) {
        AdLayoutStyleConfig styleConfig = AdLayoutStyleConfig.getStyleConfig(item);
        styleConfig.setRegionPercent(styleConfigPercent + item.getDisplayPercent());
        styleConfigs.add(styleConfig);
    }

    private ExpressBaseAdView buildCombinationView(Activity activity) {
        // Combination views are cached under the fixed key -112 and always use the book bottom ad
        // unit id, whatever the request's unit.
        return buildView(activity, BottomCombinationAdView.class, -112, Position.BOOK_BOTTOM_AD.getAdUnitId());
    }

    private ExpressBaseAdView buildAdView(@NonNull Activity activity, @NonNull AdResponseWrapper data, @NonNull AdEntity request) {
        ExpressBaseAdView bottomBaseAdView;
        // Special-layout ads skip the weighted pick and get layout -111 with an empty stat code.
        if (AdTypeUtil.isSpecialLayoutAd((AdData) data.getQMAd())) {
            AdLayoutStyleConfig config = new AdLayoutStyleConfig();
            config.setLayout(-111);
            config.setStatCode("");
            data.setLayoutStyleConfig(config);
        } else {
            chooseLayoutStyle(data, request);
        }
        int layoutStyle = data.getLayoutStyleConfig().getLayoutStyle();
        // The stat code of the chosen config is sent as statid: empty for special-layout ads,
        // "default" when no style carried weight, otherwise the picked item's code.
        data.getQmAdBaseSlot().addParam("statid", String.valueOf(data.getLayoutStyleConfig().getStatCode()));

        // Non-live banner-image ads use the banner view cached under key -1 and ignore the chosen
        // layout style; every other ad uses the express view cached under its layout style.
        if (data.isBannerImage() && data.getQMAd() != null && !((AdData) data.getQMAd()).isLiveAd()) {
            bottomBaseAdView = buildView(activity, BottomBannerAdView.class, -1, request.getAdUnitId());
        } else {
            bottomBaseAdView = buildView(activity, BottomExpressAdView.class, layoutStyle, request.getAdUnitId());
        }
        return bottomBaseAdView;
    }

    private ExpressBaseAdView buildView(@NonNull Activity activity, Class<? extends ExpressBaseAdView> bottomBaseAdViewClass, int layoutStyle,
            String adUnitId) {
        ExpressBaseAdView bottomBaseAdView;
        // A cached view for this layout style is returned as is, without checking its class
        // against bottomBaseAdViewClass.
        bottomBaseAdView = getCachedView(layoutStyle);
        if (bottomBaseAdView == null) {
            if (BottomBannerAdView.class.equals(bottomBaseAdViewClass)) {
                // The numeric arguments select which kind of view the provider returns; the
                // express branch picks a different one for the playlet bottom unit.
                bottomBaseAdView = (ExpressBaseAdView) AdManager.getInstance().getViewProvider().getView(activity, 3);
            } else if (BottomExpressAdView.class.equals(bottomBaseAdViewClass)) {
                if (Position.PLAYLET_BOTTOM_AD.getAdUnitId().equals(adUnitId)) { // 短剧底部广告
                    bottomBaseAdView = (ExpressBaseAdView) AdManager.getInstance().getViewProvider().getView(activity, 16);
                } else { // 默认底部广告
                    bottomBaseAdView = (ExpressBaseAdView) AdManager.getInstance().getViewProvider().getView(activity, 2);
                }
            } else if (BottomCombinationAdView.class.equals(bottomBaseAdViewClass)) {
                bottomBaseAdView = (ExpressBaseAdView) AdManager.getInstance().getViewProvider().getView(activity, 24);
            }
            // If the provider gives null, or the class matches none of the three branches, the
            // class is instantiated directly, and the result is cached under layoutStyle for later
            // calls.
            if (bottomBaseAdView == null) {
                bottomBaseAdView = createViewInstance(activity, bottomBaseAdViewClass);
            }
            putCachedView(bottomBaseAdView, layoutStyle);
        }
        return bottomBaseAdView;
    }

    private void chooseLayoutStyle(AdResponseWrapper data, AdEntity request) {
        ArrayList<AdLayoutStyleEntity.AdLayoutStyleItemEntity> horizontalLayoutStyleItemEntities = request.getPolicy().getAdUnitPolicy().getLayoutStyle()
                .getHorizontal();
        int totalPercent = 0;
        List<AdLayoutStyleConfig> styleConfigs = new ArrayList<>();
        boolean isHasTTInsertVideoConfig = false;
        // This check runs over the unfiltered list: layout 5 counts as configured only if some
        // item has layout 5 with a positive percent.
        for (AdLayoutStyleEntity.AdLayoutStyleItemEntity item : horizontalLayoutStyleItemEntities) {
            if (item.getLayout() == 5 && item.getDisplayPercent() > 0) {
                isHasTTInsertVideoConfig = true;
                break;
            }
        }
        List<AdLayoutStyleEntity.AdLayoutStyleItemEntity> horizontalLayoutStyleItemEntityList = AdStyleUtil.filterStyles(horizontalLayoutStyleItemEntities, data);
        if (TextUtil.isNotEmpty(horizontalLayoutStyleItemEntityList)) {
            for (AdLayoutStyleEntity.AdLayoutStyleItemEntity item : horizontalLayoutStyleItemEntityList) {
                // When layout 5 is configured and the ad is a video-style ad, only layout 5 items
                // get weight. Otherwise layout 5 is excluded and the ad kind decides: three-image
                // ads keep every other layout, vertical ads drop layout 3, and other ads drop
                // layout 3 only when they are video on a mobile network.
                if (isHasTTInsertVideoConfig && AdStyleUtil.isVideoStyleAd(data.getQMAd(), true)) {
                    if (item.getLayout() == 5) {
                        appendStyleConfig(item, styleConfigs, totalPercent);
                        totalPercent += item.getDisplayPercent();
                    }
                } else if (item.getLayout() != 5) {
                    if (data.isThreeImage()) {
                        appendStyleConfig(item, styleConfigs, totalPercent);
                        totalPercent += item.getDisplayPercent();
                    } else if (data.isVerticalStyle()) {
                        if (item.getLayout() != 3) {
                            appendStyleConfig(item, styleConfigs, totalPercent);
                            totalPercent += item.getDisplayPercent();
                        }
                    } else if (!data.isVideo() || !NetworkUtil.isMobileNetwork() || item.getLayout() != 3) {
                        appendStyleConfig(item, styleConfigs, totalPercent);
                        totalPercent += item.getDisplayPercent();
                    }
                }
            }
        }
        // A zero total means no item qualified or all weights were zero; the else branch then
        // falls back to layout 0 with stat code "default".
        if (totalPercent > 0) {
            /**
             * 输出(0,配置总数]
             */
            int rand = new Random().nextInt(totalPercent) + 1;
            for (AdLayoutStyleConfig styleConfig : styleConfigs) {
                if (rand <= styleConfig.getRegionPercent()) {
                    /******************异常裂变处理逻辑*****************/
                    if (3 == styleConfig.getLayoutStyle() && data.getQMAd() != null && data.getQMAd() instanceof AdData
                            && TextUtils.isEmpty(((AdData) data.getQMAd()).getImgUrl()) && TextUtil.isEmpty(((AdData) data.getQMAd()).getImgList())) {
                        styleConfig.setLayout(0);
                    }
                    // This runs after the downgrade, so a three-image ad ends on layout 3 even if
                    // it was just reset to 0; only a layout 5 pick is left alone.
                    if (styleConfig.getLayoutStyle() != 5 && data.isThreeImage()) {//切换三小图样式
                        styleConfig.setLayout(3);
                    }
                    // Animation 9 is kept even when animation is disabled; any other animation is
                    // cleared, along with its switch style.
                    if (AdStyleUtil.isAnimationDisabled(request, data) && styleConfig.getAnimation() != 9) {//关闭动效
                        styleConfig.setAnimation(0);
                        styleConfig.setAnimationSwitchStyle(0);
                    }
                    data.setLayoutStyleConfig(styleConfig);
                    if (AdManager.isDebug()) {
                        LogCat.d("five_elements_wzq", "底部样式随机数=" + rand + ",layoutStyle=" + styleConfig.getLayoutStyle() + ",概率区间=" + styleConfig.getRegionPercent());
                    }
                    return;
                }
            }
        } else {
            AdLayoutStyleConfig styleConfig = new AdLayoutStyleConfig();
            styleConfig.setLayout(0);
            styleConfig.setStatCode("default");
            data.setLayoutStyleConfig(styleConfig);
            LogCat.d("compareAd", "底部样式默认");
        }
    }

    @Override
    public ExpressBaseAdView getAdView(Activity activity, AdDataInfo mAdResponse, AdEntity request) {

        if (mAdResponse == null) {
            return null;
        } else if (TextUtil.isEmpty(mAdResponse.getAdResponseList())) {
            return null;
        }
        ExpressBaseAdView bottomView = null;
        // Only the first response decides the view type; the list size matters only for the
        // combination check below.
        AdResponseWrapper data = (AdResponseWrapper) mAdResponse.getAdResponseList().get(0);
        if (data == null || data.getQmAdBaseSlot() == null) {
            return null;
        } else if (data.isMouldAd()) {
            bottomView = (ExpressBaseAdView) AdManager.getInstance().getViewProvider().getView(activity, 17);
        } else if (data.isSimpleNativeAd()) {
            bottomView = (ExpressBaseAdView) AdManager.getInstance().getViewProvider().getView(activity, 15);
        } else {
            bottomView = mAdResponse.getAdResponseList().size() >= 2 && data.getGroupAdType() == 2 ?
                    createCombinationView(activity) :
                    createAdView(activity, data, request);
        }
        return bottomView;

    }

    public void addStyleConfig(AdLayoutStyleEntity.AdLayoutStyleItemEntity item, List<AdLayoutStyleConfig> styleConfigs, int styleConfigPercent) {
        appendStyleConfig(item, styleConfigs, styleConfigPercent);
    }

    public ExpressBaseAdView createCombinationView(Activity activity) {
        return buildCombinationView(activity);
    }

    public ExpressBaseAdView createAdView(Activity mActivity, AdResponseWrapper adResponseWrapper, AdEntity request) {
        return buildAdView(mActivity, adResponseWrapper, request);
    }

    public ExpressBaseAdView createView(@NonNull Activity activity, Class<? extends ExpressBaseAdView> bottomBaseAdViewClass, int layoutStyle,
            String adUnitId) {
        return buildView(activity, bottomBaseAdViewClass, layoutStyle, adUnitId);
    }

    public void applyLayoutStyle(AdResponseWrapper adResponseWrapper, AdEntity request) {
        chooseLayoutStyle(adResponseWrapper, request);
    }
}
