/*
 * Renders a reward-video ad as a bottom card built from the half-transparent layout, with an icon,
 * title, description and action button. initView inflates that layout, caches the children, makes
 * the card invisible and starts its entry animation. renderViewData sets the texts and icon from
 * the AdResponse and then calls bindClickListeners, where the ad's click limit decides whether the
 * card body and the button both call clickAd, or only the button. The single animation instance is
 * reused across shows and is stopped by cancelAnim, which onDetachedFromWindow also runs.
 * PatchProxy.proxy is checked at the top of each method, and the method returns early when that
 * call reports the invocation as supported.
 */
package com.dalsavel.mobad.core.ssp.rewardvideo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalsavel.mobad.R;
import com.dalsavel.mobad.anim.IAnimate;
import com.dalsavel.mobad.anim.RewardCardTranslateAlphaAnim;
import com.dalsavel.mobad.entity.AdResponse;
import com.dalsavel.mobad.entity.AdSelfOperateEntity;
import com.dalsavel.mobad.imageloader.FrescoUtils;
import com.dalsavel.mobad.util.AdUtils;
import com.dalsavel.mobad.util.KMScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReaderBottomCardHalfTransparentView extends RewardBottomBaseView {
    /**
     * Checked by each PatchProxy.proxy call here; when a call is reported as supported, the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private SimpleDraweeView ivImg;
    /**
     * Created on the first show and reused afterwards, so its distance comes from that first
     * measurement.
     */
    private IAnimate showAnim;
    private TextView tvBtnText;
    private TextView tvDesc;
    private TextView tvTitle;

    public ReaderBottomCardHalfTransparentView(@NonNull Context context) {
        super(context);
    }

    /**
     * The parameter only guards against null: listeners are always set on mRootView and submitBtn.
     * Without an ad response, nothing is bound.
     */
    private void bindClickListeners(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21563, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null || this.mAdResponse == null) {
            return;
        }
        // Evaluated once and captured by the button listeners; taps on the card body always pass
        // false.
        final boolean isDirectedDownloadAd = AdUtils.isDirectedDownloadAd(this.mAdResponse);
        // Unless the click limit allows button taps only, both the whole card and the button
        // respond.
        if (!AdUtils.isOnlyBtnClick(this.mAdResponse.getAds().getAdClickLimit())) {
            this.mRootView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View clickedView) {
                    if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 21559, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    clickAd(clickedView, false);
                }
            });
            this.submitBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View clickedView) {
                    if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 21560, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    clickAd(clickedView, isDirectedDownloadAd);
                }
            });
            return;
        }
        // Only the button is clickable
        this.mRootView.setClickable(false);
        this.submitBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 21558, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                clickAd(clickedView, isDirectedDownloadAd);
            }
        });
    }

    private void startShowAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int realScreenHeight = KMScreenUtil.getRealScreenHeight(this.mContext);
        int[] location = new int[2];
        // Example: a real screen height of 2000 px and a card top at 1500 px give a distance of
        // 500 px for the animation.
        this.mRootView.getLocationOnScreen(location);
        // Distance from the card's top to the bottom of the screen
        int distance = realScreenHeight - location[1];
        // Only the first call builds the animation; showAnimator and any later calls replay the
        // same object.
        if (this.showAnim == null) {
            this.showAnim = new RewardCardTranslateAlphaAnim(this.mRootView, distance);
        }
        this.showAnim.startAnim();
    }

    @Override
    public void cancelAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class's animations are cancelled before the show animation, which may still be
        // null if it never ran.
        super.cancelAnim();
        IAnimate iAnimate = this.showAnim;
        if (iAnimate != null) {
            iAnimate.cancelAnim();
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflates into this view itself; the lookups that follow rely on ids from this layout.
        View.inflate(this.mContext, R.layout.km_adx_reward_bottom_card_half_transparent, this);
        this.ivImg = (SimpleDraweeView) findViewById(R.id.km_ad_nor_dialog_icon);
        this.tvTitle = (TextView) findViewById(R.id.km_ad_nor_dialog_title);
        this.tvDesc = (TextView) findViewById(R.id.km_ad_nor_dialog_desc);
        this.submitBtn = (LinearLayout) findViewById(R.id.km_ad_nor_dialog_submit);
        this.llBtnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        this.tvBtnText = (TextView) findViewById(R.id.tv_btn_text);
        View findViewById = findViewById(R.id.bottom_card_view);
        this.mRootView = findViewById;
        // Alpha starts at 0, so the card stays invisible until the animation started at the end of
        // this method.
        findViewById.setAlpha(0.0f);
        this.submitBtn = (LinearLayout) findViewById(R.id.km_ad_nor_dialog_submit);
        // Called directly after inflation, so the screen location is read at whatever position the
        // card has then.
        startShowAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21566, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // Stops the entry animation once the view leaves the window, so it does not keep running.
        cancelAnim();
    }

    @Override
    public void renderViewData(AdResponse adResponse) {
        if (PatchProxy.proxy(new Object[]{adResponse}, this, changeQuickRedirect, false, 21562, new Class[]{AdResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        super.renderViewData(adResponse);
        // With a null response or no ads entity, the labels, icon and listeners are left as they
        // were.
        if (adResponse == null || adResponse.getAds() == null) {
            return;
        }
        AdSelfOperateEntity ads = adResponse.getAds();
        int interactionType = ads.getInteractionType();
        // Type 3 uses the shake strings, and interaction type 4 picks the download label over
        // check-detail. For example, 3 with 2 yields km_ad_shake_check_detail, and 0 with 4 yields
        // km_ad_download_now.
        if (adResponse.getInteractType() == 3) {
            if (4 == interactionType) {
                this.tvBtnText.setText(getResources().getString(R.string.km_ad_shake_download_now));
            } else {
                this.tvBtnText.setText(getResources().getString(R.string.km_ad_shake_check_detail));
            }
        } else if (4 == interactionType) {
            this.tvBtnText.setText(getResources().getString(R.string.km_ad_download_now));
        } else {
            this.tvBtnText.setText(getResources().getString(R.string.km_ad_check_detail));
        }
        this.tvTitle.setText(ads.getTitle());
        this.tvDesc.setText(ads.getDescription());
        String imageUrl = ads.getIcon().getImageUrl();
        // The icon is loaded at a 56 dp square in pixels; with an empty URL no load happens and
        // the image view keeps its current content.
        int dpToPx = KMScreenUtil.dpToPx(getContext(), 56.0f);
        if (!TextUtils.isEmpty(imageUrl)) {
            FrescoUtils.setImageUri(this.ivImg, Uri.parse(imageUrl), dpToPx, dpToPx);
        }
        // Binding comes last because the click mode depends on the ad just rendered.
        bindClickListeners(this.mRootView);
    }

    /**
     * Public way to rebind the listeners; only a non-null argument is required.
     */
    public void setAdClickLimit(View view) {
        bindClickListeners(view);
    }

    /**
     * Plays the entry animation again with the distance measured on its first run.
     */
    public void showAnimator() {
        startShowAnimation();
    }

    public ReaderBottomCardHalfTransparentView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ReaderBottomCardHalfTransparentView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
