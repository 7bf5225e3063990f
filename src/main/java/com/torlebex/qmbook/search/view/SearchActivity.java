package com.torlebex.qmbook.search.view;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.search.model.entity.SearchFilterConfigResponse;
import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.search.model.entity.SearchWordEntity;
import com.torlebex.qmbook.search.view.widget.SearchResultViewPager;
import com.torlebex.qmbook.search.viewmodel.SearchViewModel;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmutil.TextUtil;
import com.yzx.delegate.RecyclerDelegateAdapter;

import java.util.ArrayList;

import unnamed.HomeDialogManager;
import unnamed.PageRoute;
import unnamed.SearchHotItem;

/**
 * The search page (qmread://book/search; extra "tab": the result tab to open on, "1" 听书 or "2" 看书, 看书 when
 * none; "word": a word to search at once, or only to show with "forbid_search"): a search box over the search home
 * (the hot audio card, SearchHotItem); a word searched shows the result pages (SearchResultViewPager) in its place.
 */
@PageRoute(host = "book", path = "/search")
public class SearchActivity extends BaseProjectActivity {
    public SearchHotResponse.SearchHotData hotData;
    private final SearchWordEntity searchWordEntity = new SearchWordEntity();
    private EditText searchEdit;
    private ViewGroup resultContainer;
    private SearchResultViewPager resultViewPager;
    private RecyclerView homeList;
    private final SearchHotItem hotItem = new SearchHotItem();

    @Override
    public String getTitleBarName() {
        return "";
    }

    @Override
    public boolean isActivityTitleBarEnable() {
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.search_activity, null);
        searchEdit = view.findViewById(R.id.search_edit);
        resultContainer = view.findViewById(R.id.search_result_container);
        homeList = new RecyclerView(this);
        homeList.setLayoutManager(new LinearLayoutManager(this));
        homeList.setAdapter(new RecyclerDelegateAdapter(this).p(hotItem));
        resultContainer.addView(homeList, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view.findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchWithFlags(getInputKeyword(), false, false);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWithFlags(getInputKeyword(), false, false);
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onLoadData() {
        notifyLoadStatus(LOAD_SUCCESS);
        SearchViewModel homeViewModel = new ViewModelProvider(this).get("home", SearchViewModel.class);
        homeViewModel.hotLiveData().observe(this, new Observer<SearchHotResponse.SearchHotData>() {
            @Override
            public void onChanged(SearchHotResponse.SearchHotData data) {
                updateHotData(data);
                hotItem.setData(data);
                hotItem.notifyDataSetChanged();
            }
        });
        homeViewModel.fetchHot();
        String word = getIntent().getStringExtra("word");
        if (TextUtil.isNotEmpty(word)) {
            searchEdit.setText(word);
            if (!getIntent().getBooleanExtra("forbid_search", false)) {
                searchWithFlags(word, false, false);
            }
        }
    }

    /** Searches keyword (by author, by tag) on the result page that shows. An empty word searches nothing. */
    public void searchWithFlags(String keyword, boolean isAuthor, boolean isTag) {
        if (TextUtil.isEmpty(keyword)) {
            return;
        }
        searchWordEntity.setWord(keyword, isAuthor, isTag);
        if (resultViewPager == null) {
            resultContainer.removeView(homeList);
            String tab = getIntent().getStringExtra("tab");
            resultViewPager = new SearchResultViewPager(this, "1".equals(tab) ? "1" : "2");
            resultContainer.addView(resultViewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        resultViewPager.applySearch(isAuthor, isTag, keyword, false, "");
    }

    /** The word searched is shown in the search box (fromSearch: it comes from a search made). */
    public void onKeywordSelected(String keyword, boolean fromSearch) {
        if (!keyword.equals(getInputKeyword())) {
            searchEdit.setText(keyword);
            searchEdit.setSelection(keyword.length());
        }
    }

    public String getInputKeyword() {
        return searchEdit.getText().toString().trim();
    }

    /** The word searched, another name of getCurrentKeyword. */
    public String getSearchKeyword() {
        return getCurrentKeyword();
    }

    public String getCurrentKeyword() {
        return searchWordEntity.getWord();
    }

    public SearchWordEntity getSearchWordEntity() {
        return searchWordEntity;
    }

    public SearchWordEntity getSearchInfo() {
        return searchWordEntity;
    }

    public void updateHotData(SearchHotResponse.SearchHotData hotData) {
        this.hotData = hotData;
    }

    /** What the backend says to do with the word instead of its results: open the link it gives. */
    public void handleSearchDispose(String content, String type, String jumpUrl) {
        if (TextUtil.isNotEmpty(jumpUrl)) {
            HomeDialogManager.getInstance().handUri(this, jumpUrl);
        }
    }

    /** The filters of a result type ("3" audio, "2" books): the backend gives none here. */
    public ArrayList<SearchFilterConfigResponse.FilterContentEntity> getFilterContents(String type) {
        return null;
    }
}
