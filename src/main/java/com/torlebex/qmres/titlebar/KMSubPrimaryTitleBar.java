/*
 * Gives the base bar the secondary-page layout and keeps its behaviour, so the back button stays
 * visible; its three constructors let it be made in code or inflated from XML.
 */
package com.torlebex.qmres.titlebar;

import android.content.Context;
import android.util.AttributeSet;

import com.torlebex.qmres.R;

/**
 * The title bar of a secondary page (back, title, right text).
 */
public class KMSubPrimaryTitleBar extends KMBaseTitleBar {

    public KMSubPrimaryTitleBar(Context context) {
        super(context);
    }

    public KMSubPrimaryTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KMSubPrimaryTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getResourcedId() {
        // KMPrimaryTitleBar uses the same layout but hides the left view.
        return R.layout.km_ui_title_bar_sub_primary;
    }
}
