/*
 * Builds a centred, wrap-content loading indicator from an inflated layout and, when the device
 * and config allow, swaps its progress bar for a 48dp Lottie animation. controlAnimation starts or
 * stops whichever indicator setup left in place. It plays or cancels the Lottie view if one was
 * created, and otherwise shows or hides the progress bar. init reruns setup only while the
 * progress bar field is still unset.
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

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmres.R;
import com.torlebex.qmres.utils.PerformanceConfig;
import com.torlebex.qmres.utils.ResConfig;
import com.torlebex.qmutil.rom.RomUtil;

public class KMFloatingLoadingView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProgressBar progressBar;

    private LottieAnimationView lottieAnimationView;

    public KMFloatingLoadingView(Context context) {
        super(context);
        setupViews(context);
    }

    public KMFloatingLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public KMFloatingLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 24923, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A value of -2 is WRAP_CONTENT, so both width and height wrap the content.
        LayoutParams layoutParams = new LayoutParams(-2, -2);

        this.setGravity(Gravity.CENTER);
        this.setLayoutParams(layoutParams);
        LayoutInflater inflater = LayoutInflater.from(context);

        // Because the layout is attached to this view, the returned view is this layout itself,
        // and the lookup below searches the inflated children.
        View view = inflater.inflate(R.layout.km_ui_loading_view_main, this);
        progressBar = view.findViewById(R.id.km_ui_progress_loading_view);
        // The Lottie view is used only when the device is not marked low-config, the ROM is not
        // Huawei, and the resource config enables Lottie for loading views. In any other case the
        // inflated progress bar stays.
        if (!PerformanceConfig.isLowConfig && !RomUtil.isHuawei() && ResConfig.getInstance().isLoadingViewUseLottie()) {
            //用lottie动画替换进度条
            LinearLayout rootLinearLayout = findViewById(R.id.km_ui_floating_root);
            progressBar.setVisibility(View.GONE);
            // The progress bar is detached from the layout, but its field keeps the reference that
            // init checks.
            rootLinearLayout.removeView(progressBar);

            LinearLayout.LayoutParams lottieLayoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_48), getResources().getDimensionPixelSize(R.dimen.dp_48));
            lottieAnimationView = new LottieAnimationView(getContext());
            // No repeat count is set here, because controlAnimation sets one each time the
            // animation starts or stops.
            lottieAnimationView.setAnimation("loading_inner_mode_night.json");
            rootLinearLayout.addView(lottieAnimationView, lottieLayoutParams);
        }
    }


    public void controlAnimation(boolean isStart) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24924, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (lottieAnimationView != null) {
            // The animation repeats indefinitely while running, and the count is set to 0 on stop
            // so that no further loop begins.
            lottieAnimationView.setRepeatCount(isStart ? ValueAnimator.INFINITE : 0);
            if (isStart) {
                lottieAnimationView.playAnimation();
            } else {
                lottieAnimationView.cancelAnimation();
            }
        } else {
            if (isStart) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

    }


    public void init(Context context) {
        // setupViews assigns progressBar in both branches, so a non-null field means setup has
        // already run, and running it again would inflate the layout a second time.
        if (progressBar != null) {
            return;
        }
        setupViews(context);
    }

}
