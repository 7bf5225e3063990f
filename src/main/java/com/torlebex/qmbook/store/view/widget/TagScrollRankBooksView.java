/*
 * Inflates a title and an inner list once. setData sets the title and hands the section's books to
 * the ranking adapter, whose list is replaced in full on each bind. The refresh flag is read at
 * bind time, so setRefresh must be called before setData to take effect.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.yzx.delegate.RecyclerDelegateAdapter;

import unnamed.BookRankingAdapter;
import unnamed.BookStoreClickListener;
import unnamed.RankBooksListener;

/**
 * A bookstore ranking: the section's title over its books as ranking rows (BookRankingAdapter), which open a book
 * themselves. A full bind (refresh on) shows the list from its top.
 */
public class TagScrollRankBooksView extends LinearLayout {
    private final TextView titleView;
    private final RecyclerView rankList;
    private final BookRankingAdapter rankingAdapter = new BookRankingAdapter();
    /**
     * Set by the caller; while it is false the inner list keeps its scroll position across
     * rebinds.
     */
    private boolean refresh;

    public TagScrollRankBooksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.book_store_rank_scroll_view, this, true);
        titleView = findViewById(R.id.rank_title);
        rankList = findViewById(R.id.rank_list);
        rankList.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the inner list does not pass its scrolls on to the enclosing
        // scrolling parents.
        rankList.setNestedScrollingEnabled(false);
        rankList.setAdapter(new RecyclerDelegateAdapter(context).p(rankingAdapter));
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setData(BookStoreSectionEntity entity, BookStoreClickListener clickListener, RankBooksListener rankBooksListener) {
        // A section without a header shows an empty title rather than the title from the bind
        // before.
        titleView.setText(entity.getSection_header() == null ? "" : entity.getSection_header().getSection_title());
        refreshData(entity, clickListener);
    }

    public void refreshData(BookStoreSectionEntity entity, BookStoreClickListener clickListener) {
        // Clearing and then adding replaces the rows. notifyDataSetChanged then redraws all of
        // them, since no per-item change is computed.
        rankingAdapter.getData().clear();
        rankingAdapter.addData(entity.getBooks());
        rankingAdapter.notifyDataSetChanged();
        if (refresh) {
            rankList.scrollToPosition(0);
        }
    }
}
