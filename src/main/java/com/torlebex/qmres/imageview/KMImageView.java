package com.torlebex.qmres.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image view (Fresco).
 */
public class KMImageView extends SimpleDraweeView {
    public KMImageView(Context context) {
        super(context);
    }

    public KMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the drawable resource until the image has loaded; fade says whether the image fades in over it. */
    public void setPlaceholderImage(int placeholderRes, boolean fade) {
        getHierarchy().setPlaceholderImage(placeholderRes);
        getHierarchy().setFadeDuration(fade ? 300 : 0);
    }
}
