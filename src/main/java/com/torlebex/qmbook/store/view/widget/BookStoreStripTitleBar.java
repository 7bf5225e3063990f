/*
 * Builds one clickable title per pager page from the adapter, then keeps the titles' selected
 * state in step with the pager. A tap moves the pager, and the pager's page change marks the
 * matching title. Selection goes by child index, so the titles must stay in the same order as the
 * pages.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.view.adapter.BsPagerAdapter;

/**
 * The bookstore's title bar: one title per tab of the pager; a tap selects its page (the pager is tagged
 * "click_tab" so that the page change is not counted as a swipe), and the selected page's title stands out.
 */
public class BookStoreStripTitleBar extends LinearLayout {
    public BookStoreStripTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void bindAdapter(final BsPagerAdapter adapter) {
        // Clears the titles from an earlier bind so that a rebind does not append a second set.
        removeAllViews();
        final ViewPager viewPager = adapter.viewPager;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setTextSize(18);
            title.setGravity(Gravity.CENTER);
            // Padding and text size are plain numbers: the padding is in pixels and the size in
            // scaled pixels, which setTextSize uses by default.
            title.setPadding(24, 0, 24, 0);
            title.setTextColor(getResources().getColorStateList(R.color.book_store_tab_text, getContext().getTheme()));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the current page's title does nothing, so the tag is only set when
                    // a page change will follow.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setTag("click_tab");
                        // false switches the page without the smooth scroll animation.
                        viewPager.setCurrentItem(position, false);
                    }
                }
            });
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // onPageSelected only fires on later changes, so the current page is marked here once.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Exactly one title ends up selected, or none when position is outside the range of
            // children.
            getChildAt(i).setSelected(i == position);
        }
    }
}
