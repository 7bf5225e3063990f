/*
 * Shows a network error card. bindView sets the empty view's style from the entity's item sub type
 * and points its main button at the holder's NetworkErrorClickListener. It also binds the network
 * diagnosis button with a source tag built from sourceFrom and the suffix "n". The click listener
 * keeps the loading flag copied at bind time and passes it to onRetry, unless the click comes too
 * soon after the previous one.
 */
package com.torlebex.qmbook.bstore.view.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder2;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmutil.TextUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.BookStoreClickListener;
import unnamed.ClickListenerCompat;
import unnamed.FastClickUtil;
import unnamed.TextBinder;

/**
 * 断网卡片
 *
 */
public class NetworkErrorViewHolder extends BookStoreBaseViewHolder2 {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final KMMainEmptyDataView emptyView;
	public final NetworkErrorClickListener clickHolder;
	/**
	 * Fixed per holder at construction; it is the base of the diagnosis tag built in bindView.
	 */
	public final String sourceFrom;

	public NetworkErrorViewHolder(View itemView, String sourceFrom) {
		super(itemView);
		this.emptyView = itemView.findViewById(R.id.empty_view);
		this.clickHolder = new NetworkErrorClickListener();
		this.sourceFrom = sourceFrom;
	}

	@Override
	public void bindView(BookStoreSectionEntity entity, Context context, int position) {
		if (PatchProxy.proxy(new Object[]{entity, context, position}, this, changeQuickRedirect, false, 26820, new Class[]{BookStoreSectionEntity.class, Context.class, int.class}, void.class)
			.isSupported) {
			return;
		}
		emptyView.setShowStyle(entity.getItemSubType());
		clickHolder.setListener(clickListener);
		// The flag is copied now, so a later click sends the value from the latest bind, not one
		// read at click time.
		clickHolder.setShowLoading(entity.isShowLoading());
		KMMainButton button = emptyView.getEmptyDataButton();
		// The empty view may return no button; then no retry click handler is set.
		if (button != null) {
			setClickListener(button, clickHolder);
		}
		TextBinder.bindNetDiagnosis(emptyView.getNetDiagnosisButton(), TextUtil.appendStrings(this.sourceFrom, "n"));
	}

	public static void setClickListener(TextView view, View.OnClickListener listener) {
	    if (view instanceof View) {
		    ClickListenerCompat.setOnClickListener(view, listener);
		    return;
	    }
        view.setOnClickListener(listener);
    }

    public static class NetworkErrorClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public BookStoreClickListener listener;
        public boolean showLoading;

        public void setListener(BookStoreClickListener listener) {
            this.listener = listener;
        }

        public void setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26819, new Class[]{View.class}, void.class).isSupported){
	            return;

            }
            if (FastClickUtil.isFastDoubleClick()) {
	            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Retries with the loading flag from the latest bind; a fast repeat click never
            // reaches this call.
            listener.onRetry(showLoading);
	        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
