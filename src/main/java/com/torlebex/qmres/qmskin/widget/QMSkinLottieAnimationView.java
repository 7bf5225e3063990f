package com.torlebex.qmres.qmskin.widget;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.torlebex.qmres.qmskin.ISkinSupport;

/**
 * A Lottie animation that the skin repaints: it plays again from the start on a skin change.
 */
public class QMSkinLottieAnimationView extends LottieAnimationView implements ISkinSupport {
    public QMSkinLottieAnimationView(Context context) {
        super(context);
    }

    @Override
    public void onUpdateSkin() {
        if (isAnimating()) {
            playAnimation();
        }
    }
}
