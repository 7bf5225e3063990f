/*
 * Handles taps on a book's ranking block. Rapid repeat taps are filtered out first. The listener
 * then logs a click event whose name depends on the source of the owning TicketAdapterView and
 * opens the ticket's ranking URL through HomeDialogManager. The ticket and the adapter item are
 * captured when the row is bound, so a tap acts on the row the listener was attached to.
 */
package com.torlebex.qmbook.ticket.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.ticket.model.entity.TicketDataEntity;

import unnamed.HomeDialogManager;
import unnamed.FastClickUtil;
import unnamed.EventStatistic;

public class RankClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The ticket captured at bind time; its ranking jump URL is the navigation target.
     */
    private final TicketDataEntity.BookTicket ticket;
    private final BookTicketAdapterItem bookTicketAdapterItem;

    public RankClickListener(BookTicketAdapterItem bookTicketAdapterItem, TicketDataEntity.BookTicket ticket) {
        this.bookTicketAdapterItem = bookTicketAdapterItem;
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 29783, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // A fast repeat returns before both logging and navigation, so a burst of taps neither
        // logs twice nor opens the page twice.
        if (FastClickUtil.isFastClick(v)) {
            return;
        }

        // Only six known sources map to an event name; any other source logs nothing but still
        // navigates below.
        if ("reader".equals(TicketAdapterView.getSource(bookTicketAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("reader_ticket_rank_click");
        } else if ("final_chapter".equals(TicketAdapterView.getSource(bookTicketAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("reader-end_ticket_rank_click");
        } else if ("book_detail".equals(TicketAdapterView.getSource(bookTicketAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("detail_ticket_rank_click");
        } else if ("books_read_record".equals(TicketAdapterView.getSource(bookTicketAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("readbookhistory_ticket_rank_click");
        } else if ("shelf".equals(TicketAdapterView.getSource(bookTicketAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("shelf_ticket_rank_click");
        } else if ("ticket_record_detail".equals(TicketAdapterView.getSource(bookTicketAdapterItem.ticketAdapterView))) {
            EventStatistic.logClick("ticketrecorddetail_ticket_rank_click");
        }

        // BookTicketAdapterItem attaches this listener only when the URL is non-empty.
        HomeDialogManager.getInstance().handUri(v.getContext(), ticket.getRanking_jump_url());
    }
}
