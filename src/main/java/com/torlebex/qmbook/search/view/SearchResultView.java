package com.torlebex.qmbook.search.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.search.view.widget.SearchResultViewPager;

/**
 * The search's 看书 page (tab "2"): the text books that match the word.
 */
public class SearchResultView extends BaseSearchResultView {
    public SearchResultView(Context context, @NonNull SearchResultViewPager pagerView, String searchTab) {
        super(context, pagerView, searchTab);
    }

    @Override
    public String getTab() {
        return "2";
    }

    @Override
    public void refreshSearch() {
        onTabSelected();
    }
}
