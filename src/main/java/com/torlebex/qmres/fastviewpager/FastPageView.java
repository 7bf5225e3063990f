package com.torlebex.qmres.fastviewpager;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A page of a FastViewPagerAdapter: a view kept by its tag and put back into the pager when it shows again.
 */
public class FastPageView extends FrameLayout {
    public FastPageView(@NonNull Context context) {
        super(context);
    }

    /** The page has left the pager: it lets go of what it shows until it is put back. */
    public void recycle() {
    }
}
