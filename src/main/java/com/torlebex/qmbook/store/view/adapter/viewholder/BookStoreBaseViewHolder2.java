package com.torlebex.qmbook.store.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmmodulecore.statistical.BaseStatEntity;

import unnamed.BookStoreClickListener;
import unnamed.SpanLayoutCallback;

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
    private boolean firstItem;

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
            loadImage(entity);
        }
    }

    /** Whether the row is a plain one, with no views of its own that need the page. */
    public boolean isSimpleItem() {
        return true;
    }

    public void onAttached() {
    }

    /** Loads the row's images once its entity is shown. */
    public void loadImage(BookStoreSectionEntity entity) {
    }

    /** The row's view is put back in the list's pool. */
    public void onRecycled() {
    }

    /** Whether the row is the first of its section. */
    public void setFirstItem(boolean firstItem) {
        this.firstItem = firstItem;
    }

    /** Whether the row takes one span of a staggered grid (else it takes the whole width). */
    public boolean isStaggered() {
        return false;
    }

    /** The spacing between rows of a staggered grid, in px. */
    public int getItemSpacing(@NonNull Context context) {
        return 0;
    }

    /**
     * Sets a span row's margins from its span: the full spacing on the outer side, half of it between spans and
     * below, and above the first row of a section.
     */
    public void updateLayoutParams(ViewGroup.LayoutParams params) {
        if (this instanceof SpanLayoutCallback) {
            SpanLayoutCallback callback = (SpanLayoutCallback) this;
            int spacing = getItemSpacing(context);
            callback.setSpanMargins(callback.hasLeftSpacing() ? spacing : spacing / 2, firstItem ? spacing / 2 : 0,
                    callback.hasRightSpacing() ? spacing : spacing / 2, spacing / 2);
        }
    }

    /** The book the row reports when it shows. */
    @Nullable
    public BaseStatEntity getStatEntity() {
        return entity == null ? null : entity.getBook();
    }
}
