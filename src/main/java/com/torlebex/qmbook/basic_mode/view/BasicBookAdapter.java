/*
 * Shows one book store book per row: the cover is loaded at a fixed pixel size, and the title,
 * intro and score subtitle are written into the row's views. A tap on the row's content area is
 * passed to the registered OnBookClickListener with that row's entity, unless it comes too soon
 * after the previous tap.
 */
package com.torlebex.qmbook.basic_mode.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.widget.AlbumCoverView;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import unnamed.BaseItemDelegate;
import unnamed.FastClickUtil;

public class BasicBookAdapter extends BaseItemDelegate {

    /**
     * Read once in the constructor from dimension resources, then passed to the cover view on
     * every bind so each cover is requested at the same width and height.
     */
    public final int imageWidth;
    public final int imageHeight;

    /**
     * May be null; row taps are then dropped.
     */
    public OnBookClickListener clickListener;

    public BasicBookAdapter() {
        super(R.layout.basic_book_store_book_layout);
        imageWidth = KMScreenUtil.getDimensPx(getContext(), R.dimen.book_store_image_width);
        imageHeight = KMScreenUtil.getDimensPx(getContext(), R.dimen.book_store_image_height);
    }

    public void setClickListener(OnBookClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bindData(@NonNull ViewHolder viewHolder, int position, int positionAtTotal, Object data) {
        // The cast lets a null item through to the early return in bindBookItem, but any other
        // item type throws ClassCastException.
        bindBookItem(viewHolder, position, positionAtTotal, (BookStoreBookEntity) data);
    }

    public void bindBookItem(@NonNull ViewHolder viewHolder, int position, int positionAtTotal, BookStoreBookEntity entity) {
        if(null == entity){
            return;
        }
        // 加载图书信息
        AlbumCoverView bookCover = (AlbumCoverView)viewHolder.getView(R.id.img_book_one_book);
        bookCover.setImageURI(entity.getImage_link(), imageWidth, imageHeight);
        viewHolder.d(R.id.tv_book_one_book_title).setText(entity.getTitle());
        viewHolder.d(R.id.tv_book_one_desc).setText(entity.getIntro());
        viewHolder.d(R.id.tag_view).setText(entity.getSubTitleWithScore());
        // A new anonymous listener is made on every bind and captures this bind's entity, so a
        // recycled row reports the book it currently shows.
        viewHolder.F(R.id.content_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps that FastClickUtil judges too quick are ignored, so a double tap
                // opens the book only once.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onBookClick(entity);
                }
            }
        });

    }

    public interface OnBookClickListener {
        void onBookClick(BookStoreBookEntity entity);
    }
}
