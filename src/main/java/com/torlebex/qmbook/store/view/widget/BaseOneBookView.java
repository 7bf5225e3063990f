/*
 * Inflates a fixed row layout once in the constructor and keeps its four child views. setData then
 * fills them from the section's single book and sets a click handler bound to that book, so each
 * bind replaces the handler from the bind before.
 */
package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.widget.AlbumCoverView;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.BookStoreClickListener;
import unnamed.FastClickUtil;

/**
 * A bookstore row of one book: cover, title, intro and "sub title・score"; a tap on it tells the listener.
 */
public class BaseOneBookView extends FrameLayout {
    private final AlbumCoverView coverView;
    private final TextView titleView, descView, tagView;

    public BaseOneBookView(@NonNull Context context) {
        super(context);
        // Passing true attaches the inflated layout as this frame's child, which is why the ids
        // below are found on this view.
        LayoutInflater.from(context).inflate(R.layout.basic_book_store_book_layout, this, true);
        coverView = findViewById(R.id.img_book_one_book);
        titleView = findViewById(R.id.tv_book_one_book_title);
        descView = findViewById(R.id.tv_book_one_desc);
        tagView = findViewById(R.id.tag_view);
    }

    public void setData(BookStoreSectionEntity entity, final BookStoreClickListener listener) {
        final BookStoreBookEntity book = entity == null ? null : entity.getBook();
        // With no entity or no book the row keeps whatever the last bind showed, its click handler
        // included.
        if (book == null) {
            return;
        }
        // The cover is requested at the width and height of the bookstore image dimens, converted
        // to pixels.
        coverView.setImageURI(book.getImage_link(), KMScreenUtil.getDimensPx(getContext(), R.dimen.book_store_image_width),
                KMScreenUtil.getDimensPx(getContext(), R.dimen.book_store_image_height));
        titleView.setText(book.getTitle());
        descView.setText(book.getIntro());
        tagView.setText(book.getSubTitleWithScore());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click check drops a tap that comes right after another one, and a null
                // listener makes the tap do nothing.
                if (!FastClickUtil.isFastDoubleClick() && listener != null) {
                    listener.onBookClick(v, book);
                }
            }
        });
    }
}
