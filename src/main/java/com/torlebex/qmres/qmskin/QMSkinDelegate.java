package com.torlebex.qmres.qmskin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import unnamed.AccountManager2;

/**
 * The app's skin: day or night, as the user's theme setting says.
 */
public class QMSkinDelegate {
    private static final QMSkinDelegate INSTANCE = new QMSkinDelegate();

    public static QMSkinDelegate getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return AccountManager2.getInstance().isNightMode();
    }

    /** Gives the view the drawable or colour resource as its background. */
    public void setBackground(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public void setTextColor(TextView view, int colorId) {
        view.setTextColor(ContextCompat.getColorStateList(view.getContext(), colorId));
    }

    /**
     * Puts the view under the skin; with apply, a view that repaints itself for the skin
     * (ISkinSupport) does so at once.
     */
    public void addToSKin(View view, Context context, boolean apply) {
        if (apply && view instanceof ISkinSupport) {
            ((ISkinSupport) view).onUpdateSkin();
        }
    }
}
