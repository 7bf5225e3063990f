package com.torlebex.qmbook.search.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.yzx.delegate.RecyclerDelegateAdapter;

import unnamed.BaseHotAdapter;
import unnamed.EmptyTipHolder;

/**
 * A card of the search home: a hot list's title over its books (the hot adapter's rows).
 */
public class SearchHotView extends RecyclerView {
    private final EmptyTipHolder titleItem = new EmptyTipHolder();
    private BaseHotAdapter<BookStoreBookEntity> hotAdapter;

    public SearchHotView(Context context) {
        this(context, null);
    }

    public SearchHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        titleItem.setShown(true);
    }

    /** Shows the books of hotAdapter under the title. */
    public void setHotAdapter(BaseHotAdapter<BookStoreBookEntity> hotAdapter) {
        if (this.hotAdapter != hotAdapter) {
            this.hotAdapter = hotAdapter;
            setAdapter(new RecyclerDelegateAdapter(getContext()).p(titleItem).p(hotAdapter));
        }
    }

    public void setTitle(String title) {
        titleItem.setTitle(title);
    }
}
