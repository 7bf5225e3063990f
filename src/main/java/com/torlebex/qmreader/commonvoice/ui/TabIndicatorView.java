/*
 * Builds one TextView per title inside a horizontal LinearLayout and keeps their colors in step
 * with a ViewPager2. bindViewPager clears the old state, creates the tabs, registers a page
 * callback and highlights the current page; select recolors by index, and setTabBadge rewrites a
 * label from its stored name. The tabs and names lists share indexes, which both other methods
 * rely on.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * The page tabs of the listening page: one label per page of the pager, the shown page's label bright; a tap
 * shows that page, and a page may carry a red dot (badge) after its name.
 */
public class TabIndicatorView extends LinearLayout {
    public interface OnTabClickListener {
        void onTabClick(View v, int position);
    }

    private final List<TextView> tabs = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void bindViewPager(final ViewPager2 pager, List<String> titles, final OnTabClickListener listener) {
        removeAllViews();
        tabs.clear();
        names.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 8, 24, 8);
            // A tap is forwarded only while the whole indicator is enabled; the tap does not
            // itself change the page, the listener gets the index.
            tab.setOnClickListener(v -> {
                if (isEnabled()) {
                    listener.onTabClick(v, position);
                }
            });
            addView(tab);
            tabs.add(tab);
            names.add(titles.get(i));
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Highlights the pager's current page straight away instead of waiting for a page change.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    public void setTabBadge(int position, boolean show) {
        // Positions past the last tab are ignored. With the name "Player", show=true gives "Player
        // ●" and show=false restores "Player", so repeated calls never stack dots.
        if (position < tabs.size()) {
            tabs.get(position).setText(show ? names.get(position) + " ●" : names.get(position));
        }
    }
}
