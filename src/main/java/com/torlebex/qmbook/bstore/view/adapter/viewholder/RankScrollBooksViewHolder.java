/*
 * Shows ranked books in a TagScrollRankBooksView. A full bind calls setRefresh(true) and then
 * setData with the entity, the inherited click listener and the RankBooksListener given at
 * construction. refreshBooks calls setRefresh(false) and then refreshData with only the entity and
 * click listener.
 */
package com.torlebex.qmbook.bstore.view.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder2;
import com.torlebex.qmbook.store.view.widget.TagScrollRankBooksView;

import unnamed.RankBooksListener;

public class RankScrollBooksViewHolder extends BookStoreBaseViewHolder2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	public final RankBooksListener listener;
	public final TagScrollRankBooksView tagScrollView;

	public RankScrollBooksViewHolder(View itemView, RankBooksListener listener) {
		super(itemView);
		this.listener = listener;
		tagScrollView = itemView.findViewById(R.id.bs_tag_scroll_books_view);
	}

	@Override
	public void bindView(final BookStoreSectionEntity entity, final Context context, final int position) {
		if (PatchProxy.proxy(new Object[]{entity, context, position}, this, changeQuickRedirect, false, 26821, new Class[]{BookStoreSectionEntity.class, Context.class, int.class}, void.class)
			.isSupported){
			return;
		}
		// A null entity leaves the view showing the data from its previous bind.
		if (entity == null) {
			return;
		}
		// The refresh flag is set before the data is passed in, and refreshBooks sets it to false
		// on the same view before calling refreshData.
		tagScrollView.setRefresh(true);
		tagScrollView.setData(entity, clickListener,listener);
	}

	@Override
	public boolean isSimpleItem() {
		return false;
	}

	public void refreshBooks(BookStoreSectionEntity entity){
		 if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 26822, new Class[]{BookStoreSectionEntity.class}, void.class).isSupported){
			 return;
		 }
		// Guards the view reference before switching it out of refresh mode and updating its
		// books.
		if(tagScrollView!=null){
			tagScrollView.setRefresh(false);
			tagScrollView.refreshData( entity,clickListener);
		}
	}
}
