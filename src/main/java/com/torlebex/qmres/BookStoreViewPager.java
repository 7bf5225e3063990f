package com.torlebex.qmres;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the store's and the search's pages: a page chosen (a tab tapped) shows at once, without the
 * scroll between pages.
 */
public class BookStoreViewPager extends ViewPager {
    public BookStoreViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }
}
