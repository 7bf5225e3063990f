/*
 * Adapter for a bookstore page's list. Each BookStoreSectionEntity in data is one row, and its
 * item type picks the holder built in onCreateViewHolder; a type with no case of its own gets a
 * single-book view. Binding gives the holder the click listener and the current settling flag, so
 * rows bound during a fling can hold back their content. On attach under a staggered grid, each
 * holder that does not report isStaggered spans all columns. Callers fill the data list and then
 * call notifyDataChanged.
 */
package com.torlebex.qmbook.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.bstore.view.adapter.viewholder.AudioMoreHeaderViewHolder;
import com.torlebex.qmbook.bstore.view.adapter.viewholder.BaseBookOneViewHolder;
import com.torlebex.qmbook.bstore.view.adapter.viewholder.BookAudioFallsViewHolder;
import com.torlebex.qmbook.bstore.view.adapter.viewholder.LoadMoreViewHolder;
import com.torlebex.qmbook.bstore.view.adapter.viewholder.NetworkErrorViewHolder;
import com.torlebex.qmbook.bstore.view.adapter.viewholder.RankScrollBooksViewHolder;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder2;
import com.torlebex.qmbook.store.view.widget.BaseOneBookView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookStoreItemListener;
import unnamed.RankBooksListener;

/**
 * The list of a bookstore page: one row per section entity, its holder chosen by the entity's item type (a
 * section's header, a book, an audio book's waterfall card, a ranking, the network-error card or the load-more
 * footer). In a staggered grid every row but the waterfall cards takes the whole width.
 */
public class BsTabAdapter extends RecyclerView.Adapter<BookStoreBaseViewHolder2> {
    /**
     * getItemViewType returns the entity's getItemType, and onCreateViewHolder switches on these
     * values. The book type has no case of its own and is served by the default branch.
     */
    public static final int ITEM_TYPE_BOOK = 10002;
    public static final int ITEM_TYPE_LOAD_MORE = 10000;
    public static final int ITEM_TYPE_HEADER = 10001;
    public static final int ITEM_TYPE_AUDIO_FALLS = 10003;
    public static final int ITEM_TYPE_RANK = 10004;
    public static final int ITEM_TYPE_NETWORK_ERROR = 10005;

    private final Context context;
    /**
     * The adapter's rows. getData returns this live list, so a caller may clear or change it, but
     * must notify afterwards.
     */
    private final List<BookStoreSectionEntity> data = new ArrayList<>();
    private BookStoreItemListener itemListener;
    private RankBooksListener rankBooksListener;
    private RecyclerView recyclerView;
    /**
     * Passed to each holder when it is bound. Rows bound while this is false keep their entity and
     * show it only when their own refreshView runs.
     */
    private boolean notSettling = true;

    public BsTabAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(BookStoreItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setRankBooksListener(RankBooksListener rankBooksListener) {
        this.rankBooksListener = rankBooksListener;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Rows bound from now on show at once (true) or wait for refreshView (false, while the list settles). */
    public void setNotSettling(boolean notSettling) {
        this.notSettling = notSettling;
    }

    public List<BookStoreSectionEntity> getData() {
        return data;
    }

    public void addData(List<BookStoreSectionEntity> sections) {
        // A null list adds nothing. addData does not notify, so notifyDataChanged must follow it.
        if (sections != null) {
            data.addAll(sections);
        }
    }

    public void notifyDataChanged() {
        // RecyclerView does not allow data-change notices while it computes a layout. In that case
        // the notice is posted to run after the current pass.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(this::notifyDataSetChanged);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @NonNull
    @Override
    public BookStoreBaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case ITEM_TYPE_LOAD_MORE:
                return new LoadMoreViewHolder(inflater.inflate(R.layout.book_store_load_more, parent, false));
            case ITEM_TYPE_HEADER:
                return new AudioMoreHeaderViewHolder(inflater.inflate(R.layout.book_store_more_header, parent, false));
            case ITEM_TYPE_AUDIO_FALLS:
                return new BookAudioFallsViewHolder(inflater.inflate(R.layout.book_store_audio_falls, parent, false));
            case ITEM_TYPE_RANK:
                return new RankScrollBooksViewHolder(inflater.inflate(R.layout.book_store_rank_books, parent, false), rankBooksListener);
            case ITEM_TYPE_NETWORK_ERROR:
                return new NetworkErrorViewHolder(inflater.inflate(R.layout.book_store_network_error, parent, false), "bs");
            // Any other type, ITEM_TYPE_BOOK included, falls through to the book view below.
            default:
                break;
        }
        // The book view is made in code rather than inflated, so it is given list layout params:
        // the full width and its own height.
        BaseOneBookView bookView = new BaseOneBookView(context);
        bookView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseBookOneViewHolder(bookView);
    }

    @Override
    public void onBindViewHolder(@NonNull BookStoreBaseViewHolder2 holder, int position) {
        // The listener and the flag are set on every bind, because a recycled holder may last have
        // been bound under the other flag.
        holder.clickListener = itemListener;
        holder.setLoadEnable(notSettling);
        holder.bind(data.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BookStoreBaseViewHolder2 holder) {
        super.onViewAttachedToWindow(holder);
        // Only a staggered grid gives these params. A waterfall card stays in one column and every
        // other row spans the width; under other layout managers nothing changes.
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(!holder.isStaggered());
        }
        holder.onAttached();
    }

    @Override
    public void onViewRecycled(@NonNull BookStoreBaseViewHolder2 holder) {
        super.onViewRecycled(holder);
        holder.onRecycled();
    }
}
