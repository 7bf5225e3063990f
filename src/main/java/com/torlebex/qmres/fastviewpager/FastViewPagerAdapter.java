package com.torlebex.qmres.fastviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * A pager adapter whose pages are views (FastPageView) kept by tag: a page made once is put back in the pager
 * each time it shows; itemDestroy says whether a page that leaves is dropped.
 */
public abstract class FastViewPagerAdapter extends PagerAdapter {
    public Map<String, FastPageView> pageViewMap = new HashMap<>();

    @NonNull
    public abstract FastPageView getItem(int position);

    @NonNull
    public abstract String getItemTag(int position);

    public abstract boolean itemDestroy();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String tag = getItemTag(position);
        FastPageView page = pageViewMap.get(tag);
        if (page == null) {
            page = getItem(position);
            pageViewMap.put(tag, page);
        }
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page.setVisibility(View.VISIBLE);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (itemDestroy()) {
            pageViewMap.remove(getItemTag(position));
        }
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
