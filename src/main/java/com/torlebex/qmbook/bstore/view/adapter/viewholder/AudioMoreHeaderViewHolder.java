/*
 * Binds a section header row. When the entity is present, it puts the header's section title in
 * the text view and makes both side images visible. A null entity, or a supported PatchProxy
 * result, leaves the row as it was.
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

public class AudioMoreHeaderViewHolder extends BookStoreBaseViewHolder2 {
	public static ChangeQuickRedirect changeQuickRedirect;

	public final TextView titleView;
	public final View leftImage;
	public final View rightImage;

	public AudioMoreHeaderViewHolder(View itemView) {
		super(itemView);
		titleView = itemView.findViewById(R.id.more_header);
		leftImage = itemView.findViewById(R.id.img_left);
		rightImage = itemView.findViewById(R.id.img_right);
	}

	@Override
	public void bindView(BookStoreSectionEntity entity, Context context, int position) {
		if (PatchProxy.proxy(new Object[]{entity, context, position}, this, changeQuickRedirect, false, 26804, new Class[]{BookStoreSectionEntity.class, Context.class, int.class}, Void.TYPE).isSupported) {
			return;
		}
		// A null entity skips every update, so the row keeps whatever it showed last.
		if(entity != null){
			// Without a section header the title text is not cleared; it stays as it was.
			if(entity.getSection_header() != null){
				titleView.setText(entity.getSection_header().getSection_title());
			}
			leftImage.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.VISIBLE);
		}
	}
}
