package com.torlebex.qmres.customtab.indicators;

import androidx.viewpager.widget.ViewPager;

/**
 * Ties a tab strip to a ViewPager: the pager's selected page is marked on the strip.
 */
public class ViewPagerHelper {
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
