package com.torlebex.qmbook.search.view;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.search.view.widget.SearchResultViewPager;

/**
 * The search's 听书 page (tab "1"): the audio books that match the word.
 */
public class SearchAudioResultView extends BaseSearchResultView {
    public SearchAudioResultView(Context context, @NonNull SearchResultViewPager pagerView, String searchTab) {
        super(context, pagerView, searchTab);
    }

    @Override
    public String getTab() {
        return "1";
    }

    @Override
    public void refreshSearch() {
        onTabSelected();
    }
}
