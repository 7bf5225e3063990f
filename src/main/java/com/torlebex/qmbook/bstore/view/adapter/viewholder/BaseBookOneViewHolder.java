/*
 * Shows one book by handing the whole section entity and the inherited click listener to a
 * BaseOneBookView, which is the item view itself. Returning false from isSimpleItem marks this row
 * as not simple for the base holder.
 */
package com.torlebex.qmbook.bstore.view.adapter.viewholder;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.store.view.adapter.viewholder.BookStoreBaseViewHolder2;
import com.torlebex.qmbook.store.view.widget.BaseOneBookView;

public class BaseBookOneViewHolder extends BookStoreBaseViewHolder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public BaseOneBookView oneBookView;

    public BaseBookOneViewHolder(View itemView) {
        super(itemView);
        // The root item view must itself be a BaseOneBookView, or this cast throws
        // ClassCastException while the holder is built.
        oneBookView = (BaseOneBookView) itemView;
    }

    @Override
    public void bindView(BookStoreSectionEntity entity, Context context, int position) {
        if (PatchProxy.proxy(new Object[]{entity, context, position}, this, changeQuickRedirect, false, 26805, new Class[]{BookStoreSectionEntity.class, Context.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        oneBookView.setData(entity,clickListener);
    }

    @Override
    public boolean isSimpleItem() {
        return false;
    }
}
