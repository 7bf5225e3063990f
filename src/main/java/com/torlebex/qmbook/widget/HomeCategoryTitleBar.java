package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The title bar of the home category tab; its title is a child in the page's layout.
 */
public class HomeCategoryTitleBar extends FrameLayout {

    public HomeCategoryTitleBar(Context context) {
        super(context);
    }

    public HomeCategoryTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
