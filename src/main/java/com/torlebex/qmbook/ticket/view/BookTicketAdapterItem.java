/*
 * Binds one book's ticket row: the cover, the current ticket count, an optional ranking block and
 * an optional line showing the gap to the previous rank. convert reads a BookTicket entity and
 * copies its values into the views held by the ViewHolder. It reads the entity's refresh flag and
 * then clears it, so only the first bind after a refresh animates the numbers. Text sizing uses
 * the per-character number width from the shared TicketAdapterView, and BookTicketActivity builds
 * the gap text. When the ticket has a ranking jump URL, a RankClickListener is attached to the
 * ranking block.
 */
package com.torlebex.qmbook.ticket.view;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.ticket.model.entity.TicketDataEntity;
import com.torlebex.qmbook.ticket.view.numberview.NumberView;
import com.torlebex.qmbook.widget.BookCoverView;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

import unnamed.DelegateItemAdapter;

public class BookTicketAdapterItem extends DelegateItemAdapter<Object>.ItemDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final BookTicketActivity activity;
    /**
     * Shared list view: supplies the digit width and ticket type here, and RankClickListener reads
     * its source.
     */
    public final TicketAdapterView ticketAdapterView;

    public BookTicketAdapterItem(TicketAdapterView ticketAdapterView, DelegateItemAdapter<Object> baseDelegateAdapter,
                                 int layoutId, int viewTypeItem, BookTicketActivity activity) {
        // Qualified superclass call: the delegate is an inner class of the given adapter, so it is
        // bound to that adapter instance with its layout and view type.
        baseDelegateAdapter.super(layoutId, viewTypeItem);
        this.ticketAdapterView = ticketAdapterView;
        this.activity = activity;
    }

    @Override
    public boolean handleItem(Object item) {
        return item instanceof TicketDataEntity.BookTicket;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NonNull ViewHolder holder, int position, int viewType, Object itemData) {
        // When a Robust patch supports this method, the patched code has already run, so the
        // normal body is skipped.
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), new Integer(viewType), itemData}, this, changeQuickRedirect, false, 29784, new Class[]{ViewHolder.class, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(itemData instanceof TicketDataEntity.BookTicket)) {
            return;
        }

        String ticketRankingNum;

        TicketDataEntity.BookTicket ticket = (TicketDataEntity.BookTicket) itemData;

        // Read before the flag is cleared below, then passed to both NumberViews to choose an
        // animated or a plain update.
        boolean needAnim = ticket.isRefresh();

        BookCoverView imageView = (BookCoverView) holder.getView(R.id.book_cover);
        imageView.setImageURI(ticket.getImgUrl(), KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_56),
                KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_75));
        TextView ticketCountTv = (TextView) holder.getView(R.id.ticket_count_tv);
        String ticketCount = ticket.getTicket_count();
        ticketCountTv.setText(ticketCount);
        // Reserves one number-character width per character, so a count of "128" gets 3 × that
        // width; an empty count gets 0.
        ticketCountTv.setMinWidth(TextUtil.isEmpty(ticketCount) ? 0 : ticketCount.length() * TicketAdapterView.getNumberCharWidth(ticketAdapterView));
        // Cleared after needAnim was captured, so a rebind of the same entity without new data
        // does not animate again.
        ticket.setRefresh(false);
        NumberView ticketNumber = (NumberView) holder.getView(R.id.ticket_number);
        ticketNumber.setNumber(ticketCount, needAnim);

        View rankLine = holder.getView(R.id.line);
        View rankView = holder.getView(R.id.ranking_num_layout);
        ticketRankingNum = ticket.getTicket_ranking_num();
        // An empty ranking hides both the ranking block and its separator line.
        if (TextUtil.isNotEmpty(ticketRankingNum)) {
            rankLine.setVisibility(View.VISIBLE);
            rankView.setVisibility(View.VISIBLE);
            NumberView rankNumberView = (NumberView) holder.getView(R.id.rank_number);
            TextView rankingNumTv = (TextView) holder.getView(R.id.ranking_num_tv);
            TextView rankingUnitTv = (TextView) holder.getView(R.id.ranking_unit_tv);

            if (ticket.isBookHasTickets()) {
                rankNumberView.setVisibility(View.VISIBLE);
                // When the book has tickets but its count is empty or "0", the server rank is
                // ignored and "1000+" is shown.
                if (TextUtil.isEmpty(ticketCount) || "0".equals(ticketCount)) {
                    ticketRankingNum = "1000+";
                } else {
                    ticketRankingNum = formatRankingNum(ticketRankingNum);
                }
                rankNumberView.setNumber(ticketRankingNum, needAnim);
                rankingNumTv.setText(ticketRankingNum);
                rankingNumTv.setMinWidth(TextUtil.isEmpty(ticketRankingNum) ? 0 : ticketRankingNum.length() * TicketAdapterView.getNumberCharWidth(ticketAdapterView));
                rankingUnitTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rankingUnitTv.setText("名");
            } else {
                // INVISIBLE keeps the number view's layout space, and the unit view shows a bold
                // "暂无排名" ("no ranking yet") instead of the rank.
                rankNumberView.setVisibility(View.INVISIBLE);
                rankingUnitTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rankingUnitTv.setText("暂无排名");
            }


            View imageArrow = holder.getView(R.id.image_arrow);
            // The listener is cleared when there is no URL, so a recycled holder does not keep the
            // click of a previously bound row.
            if (TextUtil.isNotEmpty(ticket.getRanking_jump_url())) {
                imageArrow.setVisibility(View.VISIBLE);
                rankView.setOnClickListener(new RankClickListener(this, ticket));
            } else {
                imageArrow.setVisibility(View.GONE);
                rankView.setOnClickListener(null);
            }
        } else {
            rankLine.setVisibility(View.GONE);
            rankView.setVisibility(View.GONE);
        }

        TextView previousGapTv = (TextView) holder.getView(R.id.previous_gap_tv);
        List<String> gapInfoList = ticket.getPrevious_gap_info();
        //大于2才有可能满足条件
        if (TextUtil.isNotEmpty(gapInfoList) && gapInfoList.size() > 2) {
            // The first three entries go to the activity in order, together with the current
            // ticket type; lists with fewer than three entries hide the line.
            previousGapTv.setText(activity.buildPreviousGapText(gapInfoList.get(0), gapInfoList.get(1), gapInfoList.get(2), ticketAdapterView.getTicketType()));
            previousGapTv.setVisibility(View.VISIBLE);
        } else {
            previousGapTv.setVisibility(View.GONE);
        }

    }

    public String formatRankingText(String rankingNum) {
        return formatRankingNum(rankingNum);
    }

    /**
     * Empty input returns "1000+", exactly "1000" returns "1000+", and anything else is returned
     * as given; for example, "999" and "1001" stay unchanged.
     */
    private String formatRankingNum(String test) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{test}, this, changeQuickRedirect, false, 29785, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtil.isEmpty(test)) {
            return "1000+";//如果为空就显示1000+
        }
        if (test.length() > 3) {
            if ("1000".equals(test)) {
                return "1000+";
            }
            return test;
        }
        return test;
    }

}
