package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The overlapping covers of the big head tile of the category page.
 */
public class CategoryOverlyView extends OverlyCoverView {

    public CategoryOverlyView(Context context) {
        super(context);
    }

    public CategoryOverlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
