/*
 * Binds one audio book card in a staggered grid. bindView fills the title, intro, subtitle and
 * score and routes clicks through a reusable ClickStatHolder, and loadImage loads the cover or a
 * placeholder. On attach, updateLayoutParams is applied to the item's StaggeredGridLayoutManager2
 * params. A span listener, cached on the item view, reapplies them through applyLayoutParams
 * whenever the span changes. The last bound book stays in bookEntity and also serves as the
 * statistics entity.
 */
package com.torlebex.qmbook.bstore.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder2;
import com.torlebex.qmbook.widget.scroll.AlbumCoverWithLeftTagView;
import com.torlebex.qmmodulecore.statistical.BaseStatEntity;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.BookStoreViewDefaults;
import unnamed.ClickListenerCompat;
import unnamed.ClickStatHolder;
import unnamed.SpanLayoutCallback;

public class BookAudioFallsViewHolder extends BookStoreBaseViewHolder2 implements SpanLayoutCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BookStoreBookEntity bookEntity;

    public final AlbumCoverWithLeftTagView coverView;
    public final TextView titleView, subTitleView, descView;

    /**
     * These initializers read the inherited context, so they depend on the super constructor
     * having set it; Java runs field initializers right after super(itemView) returns.
     */
    public final int spacingSmall = KMScreenUtil.getDimensPx(context, R.dimen.dp_6);

    public final int spacingLarge = KMScreenUtil.getDimensPx(context, R.dimen.dp_12);
    /**
     * Pixel size passed for both image arguments in loadImage, through getImageWidth and
     * getCoverWidth.
     */
    public final int coverWidth = KMScreenUtil.getDimensPx(context, R.dimen.dp_160);


    /**
     * One instance per holder; each bind only swaps its listener and data instead of making a new
     * click handler.
     */
    public final ClickStatHolder clickHolder;

    public BookAudioFallsViewHolder(@NonNull View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.img_book_one_book);
        titleView = itemView.findViewById(R.id.tv_book_one_book_title);
        subTitleView = itemView.findViewById(R.id.sub_title);
        descView = itemView.findViewById(R.id.tv_book_one_desc);

        clickHolder = new ClickStatHolder();
    }

    /**
     * Returns true only for the exact string "1"; null, "0" or " 1" all give false. When
     * PatchProxy reports the call as supported, its boxed result is returned instead.
     */
    public boolean isFlagSet(String over) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{over}, this, changeQuickRedirect, false, 26809, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(over);
    }

    public void bindSpanListener(StaggeredGridLayoutManager2.LayoutParams lp) {
        if (PatchProxy.proxy(new Object[]{lp}, this, changeQuickRedirect, false, 26811, new Class[]{StaggeredGridLayoutManager2.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // the span listener is cached on the item view so it is created only once
        Object tag = itemView.getTag(R.id.book_store_audio_fall);
        // The tag is null only on the first call, which creates the listener; later calls reuse
        // the tagged one, so each new lp gets the same instance.
        if (tag == null) {
            tag = new StaggeredGridLayoutManager2.LayoutParams.OnSpanChangedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSpanChanged(StaggeredGridLayoutManager2.LayoutParams layoutParams) {
                    if (PatchProxy.proxy(new Object[]{layoutParams}, this, changeQuickRedirect, false, 26806, new Class[]{StaggeredGridLayoutManager2.LayoutParams.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Goes through the static helper so a span change reruns updateLayoutParams on
                    // this holder with the new params.
                    BookAudioFallsViewHolder.applyLayoutParams(BookAudioFallsViewHolder.this, layoutParams);
                }
            };
        }

        itemView.setTag(R.id.book_store_audio_fall, tag);

        lp.setOnSpanChangedListener((StaggeredGridLayoutManager2.LayoutParams.OnSpanChangedListener) tag);
    }

    @Override
    public void bindView(BookStoreSectionEntity entity, Context context, int position) {
	    if (PatchProxy.proxy(new Object[]{entity, context, position}, this, changeQuickRedirect, false, 26808, new Class[]{BookStoreSectionEntity.class, Context.class, int.class}, Void.TYPE).isSupported) {
		    return;
	    }
        // With no book only the click handler is cleared; texts, score and bookEntity keep the
        // values from the previous bind.
        if (entity.getBook() != null) {
        	setFirstItem(entity.isFirstItem());
	        bookEntity = entity.getBook();
            titleView.setText(bookEntity.getTitle());
            // Fixes the intro at exactly two lines, so every card reserves the same description
            // height.
            descView.setLines(2);
            descView.setText(bookEntity.getIntro());

            subTitleView.setText(bookEntity.getSub_title());
            coverView.setScore(bookEntity.getScore());
            clickHolder.setListener(clickListener);
            clickHolder.setData(bookEntity, entity.getPageType());
            setClickListener(itemView, clickHolder);
        } else {
            setClickListener(itemView, null);
        }
    }


    @Override
    public void loadImage(BookStoreSectionEntity entity) {
    	if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 26810, new Class[]{BookStoreSectionEntity.class}, Void.TYPE).isSupported) {
		    return;
	    }
		// Base loading runs first. The cover then gets the book's image link, or the placeholder
		// when there is no book or the link is empty.
		super.loadImage(entity);
        if(entity.getBook() != null && !TextUtil.isEmpty(entity.getBook().getImage_link())){
			coverView.setImageURI(entity.getBook().getImage_link(), getImageWidth(), getCoverWidth());
		}else{
			coverView.showPlaceholder();
		}
    }

    @Override
    public void onAttached() {
    	if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26812, new Class[]{}, Void.TYPE).isSupported) {
		    return;
	    }
	    super.onAttached();
	    // The cast assumes the item is laid out by StaggeredGridLayoutManager2; params of any
	    // other type throw ClassCastException here.
	    StaggeredGridLayoutManager2.LayoutParams layoutParams = (StaggeredGridLayoutManager2.LayoutParams) itemView.getLayoutParams();
	    if (layoutParams != null) {
		    // Params are updated first. The span listener is then attached so later span changes
		    // reapply them, and requestLayout makes the changed params take effect.
		    updateLayoutParams(layoutParams);
		    bindSpanListener(layoutParams);
		    itemView.requestLayout();
	    }
    }

    @Override
    public void onRecycled() {
	    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26813, new Class[]{}, Void.TYPE).isSupported) {
		    return;
	    }
	    super.onRecycled();
    	// Resetting to the placeholder keeps a reused card from showing the previous book's cover.
    	coverView.showPlaceholder();
    }

    @Override
    public boolean hasLeftSpacing() {
        return BookStoreViewDefaults.hasLeftSpacing(this);
    }

    @Override
    public boolean hasRightSpacing() {
        return BookStoreViewDefaults.hasRightSpacing(this);
    }

    @Override
    public List getSpanItems() {
        return BookStoreViewDefaults.getSpanItems(this);
    }

    @Override
    public void resetSpan() {
        BookStoreViewDefaults.resetSpan(this);
    }

    @Override
    public void setSpanMargins(int left, int top, int right, int bottom) {
        BookStoreViewDefaults.setSpanMargins(this, left, top, right, bottom);
    }

    @Nullable
    @Override
    public BaseStatEntity getStatEntity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26814, new Class[]{}, BaseStatEntity.class);
        if (result.isSupported) {
            return (BaseStatEntity) result.result;
        }
        // Null until a bind with a book. After that it stays the last bound book, even when a
        // later entity has none.
        return getBook();
    }

    @Override
    public boolean isStaggered() {
        return true;
    }

    public int getImageWidth() {
        return coverWidth;
    }

    public int getCoverWidth() {
        return coverWidth;
    }

    @Nullable
    public BookStoreBookEntity getBook() {
        return bookEntity;
    }

    @Override
public int getItemSpacing(@NonNull Context context) {
	PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26807, new Class[]{Context.class}, Integer.TYPE);
	if (result.isSupported) {
		return (Integer) result.result;
	}
	// Unless PatchProxy supplies a result, the spacing is the dp_24 dimension converted to pixels
	// for the given context.
	return KMScreenUtil.getDimensPx(context, R.dimen.dp_24);
	
}

    /**
     * Static entry used by the cached span listener; it only forwards to updateLayoutParams on the
     * given holder.
     */
    public static void applyLayoutParams(BookAudioFallsViewHolder holder, ViewGroup.LayoutParams params) {
	    if (PatchProxy.proxy(new Object[]{holder, params}, null, changeQuickRedirect, true, 26815, new Class[]{BookAudioFallsViewHolder.class, ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
		    return;
	    }
	    holder.updateLayoutParams(params);
    }

    public static void setClickListener(View view, View.OnClickListener l) {
	    ClickListenerCompat.setOnClickListener(view, l);
    }

}
