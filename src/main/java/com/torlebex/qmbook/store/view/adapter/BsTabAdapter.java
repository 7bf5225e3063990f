package com.torlebex.qmbook.store.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.bstore.view.adapter.viewholder.BaseBookOneViewHolder;
import com.torlebex.qmbook.bstore.view.adapter.viewholder.LoadMoreViewHolder;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder2;
import com.torlebex.qmbook.store.view.widget.BaseOneBookView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookStoreItemListener;

/**
 * The list of a bookstore page: one row per section entity, its holder chosen by the entity's item type (a book,
 * or the load-more footer).
 */
public class BsTabAdapter extends RecyclerView.Adapter<BookStoreBaseViewHolder2> {
    public static final int ITEM_TYPE_BOOK = 10002;
    public static final int ITEM_TYPE_LOAD_MORE = 10000;

    private final Context context;
    private final List<BookStoreSectionEntity> data = new ArrayList<>();
    private BookStoreItemListener itemListener;
    private RecyclerView recyclerView;
    private boolean notSettling = true;

    public BsTabAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(BookStoreItemListener itemListener) {
        this.itemListener = itemListener;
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
        if (sections != null) {
            data.addAll(sections);
        }
    }

    public void notifyDataChanged() {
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
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new LoadMoreViewHolder(LayoutInflater.from(context).inflate(R.layout.book_store_load_more, parent, false));
        }
        BaseOneBookView bookView = new BaseOneBookView(context);
        bookView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseBookOneViewHolder(bookView);
    }

    @Override
    public void onBindViewHolder(@NonNull BookStoreBaseViewHolder2 holder, int position) {
        holder.clickListener = itemListener;
        holder.setLoadEnable(notSettling);
        holder.bind(data.get(position), position);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BookStoreBaseViewHolder2 holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttached();
    }
}
