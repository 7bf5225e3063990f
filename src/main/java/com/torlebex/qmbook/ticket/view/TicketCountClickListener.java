/*
 * Handles taps on a ticket-count option. A tap on the option that is already selected is ignored,
 * and so are rapid repeat taps. Any other tap logs a click event named by the TicketAdapterView
 * source. A disabled option then shows a short, centred toast saying "拥有票数不足" ("not enough tickets
 * owned"). Otherwise the entity is passed to BookTicketActivity.selectTicket.
 */
package com.torlebex.qmbook.ticket.view;

import android.view.Gravity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.ticket.model.entity.TicketDataEntity;
import com.torlebex.qmsdk.tools.SetToast;

import unnamed.FastClickUtil;
import unnamed.EventStatistic;

/**
 * 描述：票数选项点击
 */
public class TicketCountClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final TicketDataEntity.TicketEntity ticketEntity;
    private final TicketCountAdapterItem countAdapterItem;

    public TicketCountClickListener(TicketCountAdapterItem countAdapterItem, TicketDataEntity.TicketEntity ticketEntity) {
        this.countAdapterItem = countAdapterItem;
        this.ticketEntity = ticketEntity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29781, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before logging, so tapping the current choice records no event.
        if (this.ticketEntity.isSelected()) {  // 已经被选中的状态
            return;
        }
        if (FastClickUtil.isFastClick(v)) {
            return;
        }

        // Only six known sources map to an event name; other sources skip logging but continue
        // below.
        if ("reader".equals(TicketAdapterView.getSource(countAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("reader_ticket_ticket_click");
        } else if ("final_chapter".equals(TicketAdapterView.getSource(countAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("reader-end_ticket_ticket_click");
        } else if ("book_detail".equals(TicketAdapterView.getSource(countAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("detail_ticket_ticket_click");
        } else if ("books_read_record".equals(TicketAdapterView.getSource(countAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("readbookhistory_ticket_ticket_click");
        } else if ("shelf".equals(TicketAdapterView.getSource(countAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("shelf_ticket_ticket_click");
        } else if ("ticket_record_detail".equals(TicketAdapterView.getSource(countAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("ticketrecorddetail_ticket_ticket_click");
        }

        // Checked after logging, so taps on an option the user cannot afford are still counted.
        if (this.ticketEntity.isDisable()) { // 拥有票数不足
            SetToast.setNewToastIntShort(v.getContext(), "拥有票数不足", Gravity.CENTER);
            return;
        }
        // The activity performs the selection; this listener does not change the entity's flags
        // itself.
        countAdapterItem.activity.selectTicket(this.ticketEntity);
    }
}
