/*
 * Registers a page-change callback that forwards each newly selected ViewPager2 page to the
 * MagicIndicator; scroll offsets and scroll state are not forwarded.
 */
package com.torlebex.qmreader.bookshelf.utils;

import androidx.viewpager2.widget.ViewPager2;

import com.torlebex.qmres.customtab.indicators.MagicIndicator;

/**
 * Keeps a tab indicator on the page a ViewPager2 shows.
 */
public class ViewPager2Helper {
    public static void bind(final MagicIndicator indicator, ViewPager2 viewPager) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
