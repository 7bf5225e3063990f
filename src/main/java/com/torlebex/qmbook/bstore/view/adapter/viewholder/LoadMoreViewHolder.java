/*
 * Shows the list's load-more footer. bindView sets the footer's load status from the entity's item
 * sub type and points the holder's single LoadMoreClickListener at the current entity and adapter
 * listener. On click, a fast repeat click is only tracked. Otherwise onLoadMore is requested when
 * the sub type allows it, and the click is tracked for Sensors analytics either way.
 */
package com.torlebex.qmbook.bstore.view.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder2;
import com.torlebex.qmbook.store.view.widget.LoadMoreItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.BookStoreClickListener;
import unnamed.ClickListenerCompat;
import unnamed.FastClickUtil;

/**
 * 列表底部加载更多
 *
 */
public class LoadMoreViewHolder extends BookStoreBaseViewHolder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LoadMoreItemView itemLoadMoreView;
    public final LoadMoreClickListener loadMoreClick;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        itemLoadMoreView = itemView.findViewById(R.id.load_more);
        // Made once per holder and reused across binds; only its entity and listener change.
        this.loadMoreClick = new LoadMoreClickListener();
    }

    @Override
    public void bindView(final BookStoreSectionEntity entity, Context context, int position) {
        if (PatchProxy.proxy(new Object[]{entity, context, position}, this, changeQuickRedirect, false, 26817, new Class[]{BookStoreSectionEntity.class, Context.class, int.class}, void.class)
	        .isSupported) {
            return;
        }

        // A null entity leaves the status and click handling from the last bind in place.
        if (entity != null) {
            itemLoadMoreView.setLoadStatus(entity.getItemSubType());
            loadMoreClick.setEntity(entity);
            loadMoreClick.setListener(clickListener);
            setClickListener(itemView, loadMoreClick);
        }
    }

    @Override
    public void onAttached() {
	    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 26818, new Class[]{}, void.class).isSupported) {
		    return;
	    }
	    // Does nothing beyond the base attach unless PatchProxy takes the call.
	    super.onAttached();
    }

    public static void setClickListener(View view, View.OnClickListener l) {
	    ClickListenerCompat.setOnClickListener(view, l);
    }


    public static class LoadMoreClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public BookStoreSectionEntity entity;
        public BookStoreClickListener listener;

        public void setListener(BookStoreClickListener listener) {
            this.listener = listener;
        }

        public void setEntity(BookStoreSectionEntity entity) {
            this.entity = entity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
	        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26816, new Class[]{View.class}, void.class).isSupported){
		        return;
	        }
            // A fast repeat click still records the click but never requests more data.
            if (FastClickUtil.isFastDoubleClick()) {
               SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // only sub types 0 and 2 trigger loading more
            if (entity != null && listener != null && (entity.getItemSubType() == 0 || entity.getItemSubType() == 2)) {
                listener.onLoadMore();
            }
	        // Together with the early return above, each click that PatchProxy does not take is
	        // tracked exactly once.
	        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
