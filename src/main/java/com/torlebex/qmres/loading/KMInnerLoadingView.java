/*
 * Builds a full-size, centred loading area with a skinned background and fills it with one
 * indicator. That indicator is a 40dp inflated low-config layout when the device is low-config or
 * Lottie is disabled, and otherwise a 48dp skin-aware Lottie animation registered with the skin
 * delegate. setBg and clearBg change the indicator's own background, and controlAnimation starts
 * or stops it. Each of these acts on the Lottie view when one exists and falls back to the
 * progress bar field otherwise.
 */
package com.torlebex.qmres.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmres.R;
import com.torlebex.qmres.qmskin.QMSkinDelegate;
import com.torlebex.qmres.qmskin.widget.QMSkinLottieAnimationView;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmres.utils.ResConfig;

public class KMInnerLoadingView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProgressBar progressBar;

    private QMSkinLottieAnimationView lottieAnimationView;

    public KMInnerLoadingView(Context context) {
        super(context);
        setupViews();
    }

    public KMInnerLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public KMInnerLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    private void setupViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        QMSkinDelegate.getInstance().setBackground(this, R.color.qmskin_bg1_day);
        // A value of -1 is MATCH_PARENT, so the loading area fills its parent in both directions.
        this.setLayoutParams(new LayoutParams(-1, -1));
        this.setGravity(Gravity.CENTER);

        if (PerformanceConfig.isLowConfig || !ResConfig.getInstance().isLoadingViewUseLottie()) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_40), getResources().getDimensionPixelSize(R.dimen.dp_40));
            // The layout is inflated with no parent, so its root's own layout params are not
            // applied; the 40dp params passed to addView size it instead.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.km_ui_loading_low_config, null);
            this.addView(view, layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_48), getResources().getDimensionPixelSize(R.dimen.dp_48));
            lottieAnimationView = new QMSkinLottieAnimationView(getContext());
            lottieAnimationView.setAnimation("loading_inner_mode.json");
            this.addView(lottieAnimationView, layoutParams);
            QMSkinDelegate.getInstance().addToSKin(lottieAnimationView, getContext(), true);
        }
    }

    public void init() {
        // Each branch of setupViews adds exactly one child, so after setup has run a second call
        // does nothing.
        if (getChildCount() == 0) {
            setupViews();
        }
    }

    public void setBg(int color){
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 24926, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The Lottie view is checked first, and the progress bar field is used only when it is
        // null. With neither set, the call has no effect.
        if (lottieAnimationView != null) {
            lottieAnimationView.setBackgroundColor(color);
        } else if (progressBar != null) {
            progressBar.setBackgroundColor(color);
        }
    }

    public void clearBg(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lottieAnimationView != null) {
            // Passing null removes any background colour that setBg applied.
            lottieAnimationView.setBackground(null);
        } else if (progressBar != null) {
            progressBar.setBackground(null);
        }
    }

    public void controlAnimation(boolean isStart) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24928, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (lottieAnimationView != null) {
            // The animation loops indefinitely while started, and the count drops to 0 on stop so
            // that no further loop begins after the cancel.
            lottieAnimationView.setRepeatCount(isStart ? ValueAnimator.INFINITE : 0);
            if (isStart) {
                lottieAnimationView.playAnimation();
            } else {
                lottieAnimationView.cancelAnimation();
            }
        } else if (progressBar != null) {
            // Without a Lottie view, the progress bar is only shown or hidden. When that field is
            // also null, nothing happens.
            if (isStart) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

    }


}
