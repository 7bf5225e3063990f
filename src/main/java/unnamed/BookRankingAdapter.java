/*
 * Binds ranking list rows that show a book's rank number, title, subtitle with score and cover,
 * and wires a click that opens the book and logs statistics. bindItem casts the raw model and
 * hands it to bindBookItem, which also attaches a StatTag carrying the same book for exposure
 * reporting. Each method first lets a Robust patch take over through PatchProxy.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.widget.BookCoverView;
import com.torlebex.qmmodulecore.statistical.BaseStatEntity;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.yzx.delegate.holder.ViewHolder;

/**
 * 排行榜-书籍适配器
 */
public class BookRankingAdapter extends BaseBookListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int coverSize;

    public BookRankingAdapter() {
        super(R.layout.item_ranking_list);
        // The cover size is the dp_48 dimension in pixels, computed once per adapter and used as
        // both width and height for every row.
        coverSize = KMScreenUtil.getDimensPx(context, R.dimen.dp_48);
    }

    @Override
    public void bindItem(@NonNull ViewHolder viewHolder, final int position, int adapterPosition, Object model) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position), new Integer(adapterPosition), model}, this, changeQuickRedirect, false, 28004, new Class[]{ViewHolder.class, Integer.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A model of any other type throws ClassCastException here; a null model passes the cast
        // and is ignored in bindBookItem.
        bindBookItem(viewHolder, position, adapterPosition, (BookStoreBookEntity) model);
    }

    public void bindBookItem(@NonNull ViewHolder viewHolder, int position, int adapterPosition, final BookStoreBookEntity book) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position), new Integer(adapterPosition), book}, this, changeQuickRedirect, false, 28003, new Class[]{ViewHolder.class, Integer.TYPE, Integer.TYPE, BookStoreBookEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (book == null) {
            return;
        }
        TextView orderText = viewHolder.d(R.id.tv_order);
        // Ranks are one-based: position 0 shows "1", position 9 shows "10".
        orderText.setText(String.valueOf(position + 1));
        viewHolder.d(R.id.tv_title).setText(book.getTitle());
        viewHolder.d(R.id.tv_sub_title).setText(book.getSubTitleWithScore());
        BookCoverView coverView = (BookCoverView) viewHolder.getView(R.id.book_cover);
        coverView.setImageURI(book.getImage_link(), coverSize, coverSize);
        // Positions 0, 1 and 2, the top three ranks, get the red colour; the else branch must set
        // the normal colour because a recycled row would otherwise keep red from an earlier bind.
        if (position < 3) {
            orderText.setTextColor(ContextCompat.getColor(context, R.color.qmskin_text_red_day));
        } else {
            orderText.setTextColor(ContextCompat.getColor(context, R.color.qmskin_text3_day));
        }
        // A new listener is set on each bind and captures this row's book, so a recycled row opens
        // the book it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 28001, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Repeated taps inside FastClickUtil's window are dropped, so the book is neither
                // opened nor tracked twice.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Audio books open by id; other books open the reader with their KMBook and the
                // book store action as source.
                if (book.isAudioBook()) {
                    IntentLauncher.openAudioBook(context, book.getId());
                } else {
                    IntentLauncher.openBookReader(context, book.getKMBook(), "action.fromBookStore");
                }
                // Runs after navigation, adding both the ronghe and the plain stat parameters
                // before tracking under qm_stat_code.
                StatisticsTracker.fromStatCode(book.getRonghe_stat_code())
                        .addParams(book.getRonghe_stat_params())
                        .addParams(book.getStat_params())
                        .trackWithCode(book.getQm_stat_code());
            }
        });
        //添加页面统计
        viewHolder.itemView.setTag(new StatTag() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isAutoExposure() {
                return true;
            }

            @Nullable
            public BookStoreBookEntity getBookEntity() {
                return book;
            }

            @Nullable
            @Override
            public BaseStatEntity getStatEntity() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28002, new Class[0], BaseStatEntity.class);
                if (result.isSupported) {
                    return (BaseStatEntity) result.result;
                }
                // The bound book itself is returned as the statistics entity, so exposure data
                // matches the row's content.
                return getBookEntity();
            }
        });
    }
}
