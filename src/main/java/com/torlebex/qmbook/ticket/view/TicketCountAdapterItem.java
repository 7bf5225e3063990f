/*
 * Binds one selectable ticket-count option. It shows either a number with its unit or an "all
 * tickets" label, applies skin drawables and colors for the selected, unselected or disabled
 * state, and aligns the image horizontally inside its constraint parent. The state and the
 * alignment come from flags on the TicketEntity, and the unselected and disabled text colors come
 * from the shared TicketAdapterView. Each bind attaches a new TicketCountClickListener that passes
 * a valid choice to the BookTicketActivity.
 */
package com.torlebex.qmbook.ticket.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.ticket.model.entity.TicketDataEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.yzx.delegate.holder.ViewHolder;

import unnamed.DelegateItemAdapter;
import unnamed.SkinUtil;

public class TicketCountAdapterItem extends DelegateItemAdapter<Object>.ItemDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final BookTicketActivity activity;
    public final TicketAdapterView ticketAdapterView;

    public TicketCountAdapterItem(TicketAdapterView ticketAdapterView, DelegateItemAdapter<Object> baseDelegateAdapter,
                                  int layoutId, int viewTypeItem, BookTicketActivity activity) {
        baseDelegateAdapter.super(layoutId, viewTypeItem);
        this.ticketAdapterView = ticketAdapterView;
        this.activity = activity;
    }

    @Override
    public boolean handleItem(Object item) {
        // Claims every item; convert then returns early for anything that is not a TicketEntity,
        // leaving that view unbound.
        return true;
    }

    @Override
    public void convert(@NonNull ViewHolder holder, int position, int viewType, Object itemData) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), new Integer(viewType), itemData}, this, changeQuickRedirect, false, 29782, new Class[]{ViewHolder.class, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(itemData instanceof TicketDataEntity.TicketEntity)) {
            return;
        }
        TicketDataEntity.TicketEntity ticketEntity = (TicketDataEntity.TicketEntity) itemData;

        KMImageView imageView = (KMImageView) holder.getView(R.id.ticket_img);
        TextView countTv = (TextView) holder.getView(R.id.ticket_count_tv);
        TextView unitTv = (TextView) holder.getView(R.id.unit_tv);
        TextView allTicketTv = (TextView) holder.getView(R.id.all_ticket_tv);

        // Set even for "all" entries, where the count view is hidden and the label replaces it.
        countTv.setText(ticketEntity.getNum());

        if (ticketEntity.isAllTicket()) {
            countTv.setVisibility(View.GONE);
            unitTv.setVisibility(View.GONE);
            allTicketTv.setVisibility(View.VISIBLE);
        } else {
            countTv.setVisibility(View.VISIBLE);
            unitTv.setVisibility(View.VISIBLE);
            allTicketTv.setVisibility(View.GONE);
        }
        // The three states are checked in this order. If none of them is true, the drawable and
        // colors stay whatever an earlier bind left on the recycled views.
        if (ticketEntity.isSelected()) {  // 已经被选中的状态
            SkinUtil.setDrawable(imageView, R.drawable.qmskin_img_ticket_selected);
            SkinUtil.setTextColor(countTv, R.color.qmskin_text_red_day);
            SkinUtil.setTextColor(unitTv, R.color.qmskin_text_red_day);
            SkinUtil.setTextColor(allTicketTv, R.color.qmskin_text_red_day);
        } else if (ticketEntity.isUnselected()) {
            SkinUtil.setDrawable(imageView, R.drawable.qmskin_img_ticket_default);
            SkinUtil.setTextColor(countTv, TicketAdapterView.getUnselectedTextColor(ticketAdapterView));
            SkinUtil.setTextColor(unitTv, TicketAdapterView.getUnselectedTextColor(ticketAdapterView));
            SkinUtil.setTextColor(allTicketTv, TicketAdapterView.getUnselectedTextColor(ticketAdapterView));
        } else if (ticketEntity.isDisable()) {
            SkinUtil.setDrawable(imageView, R.drawable.qmskin_img_ticket_disabled);
            SkinUtil.setTextColor(countTv, TicketAdapterView.getDisabledTextColor(ticketAdapterView));
            SkinUtil.setTextColor(unitTv, TicketAdapterView.getDisabledTextColor(ticketAdapterView));
            SkinUtil.setTextColor(allTicketTv, TicketAdapterView.getDisabledTextColor(ticketAdapterView));
        }

        // Alignment is adjusted only when the image sits in a ConstraintLayout.
        if (imageView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // The parent id is taken from the top constraint and reused for start and end. Setting
            // -1 clears a constraint: left pins only the start edge, right pins only the end edge,
            // and any other entry pins both edges so the image is centred.
            final int id = params.topToTop;
            if (ticketEntity.isLeft()) {
                params.startToStart = id;
                params.endToEnd = -1;
            } else if (ticketEntity.isRight()) {
                params.startToStart = -1;
                params.endToEnd = id;
            } else {
                params.startToStart = id;
                params.endToEnd = id;
            }
        }
        // A new listener on each bind ties the click to the entity bound at this position.
        holder.itemView.setOnClickListener(new TicketCountClickListener(this, ticketEntity));
    }
}
