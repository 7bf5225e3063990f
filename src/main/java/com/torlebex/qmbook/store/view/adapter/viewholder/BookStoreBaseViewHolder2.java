package com.torlebex.qmbook.store.view.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmmodulecore.statistical.BaseStatEntity;

import unnamed.BookStoreClickListener;

/**
 * A row of a bookstore list. The adapter binds it through bind: with loading on (the default) the row shows its
 * entity at once; with it off (while a list flings on a low-end device) it keeps the entity and shows it on
 * refreshView.
 */
public abstract class BookStoreBaseViewHolder2 extends RecyclerView.ViewHolder {
    public final Context context;
    public BookStoreClickListener clickListener;
    private BookStoreSectionEntity entity;
    private int position;
    private boolean loadEnable = true;

    public BookStoreBaseViewHolder2(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public abstract void bindView(BookStoreSectionEntity entity, Context context, int position);

    public void bind(BookStoreSectionEntity entity, int position) {
        this.entity = entity;
        this.position = position;
        refreshView();
    }

    public void setLoadEnable(boolean loadEnable) {
        this.loadEnable = loadEnable;
    }

    public void refreshView() {
        if (loadEnable && entity != null) {
            bindView(entity, context, position);
        }
    }

    /** Whether the row is a plain one, with no views of its own that need the page. */
    public boolean isSimpleItem() {
        return true;
    }

    public void onAttached() {
    }

    /** The book the row reports when it shows. */
    @Nullable
    public BaseStatEntity getStatEntity() {
        return entity == null ? null : entity.getBook();
    }
}
