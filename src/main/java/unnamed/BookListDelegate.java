package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.yzx.delegate.holder.ViewHolder;

import java.util.List;

/**
 * The category detail's book rows: cover, title, intro and "sub_title・score". A tap reports the
 * book's stat codes and opens it (an audio book in the listening player, else the reader).
 */
public class BookListDelegate extends BaseItemDelegate {

    public BookListDelegate() {
        super(R.layout.category_detail_book_item);
    }

    /** Replaces the rows; null empties the list. */
    public void setData(List<BookStoreBookEntity> books) {
        getData().clear();
        addData(books);
    }

    @Override
    public void bindData(@NonNull ViewHolder viewHolder, int position, int positionAtTotal, Object data) {
        final BookStoreBookEntity book = (BookStoreBookEntity) data;
        viewHolder.getView(R.id.img_book_cover).setContentDescription(book.getImage_link());
        viewHolder.d(R.id.tv_book_title).setText(book.getTitle());
        viewHolder.d(R.id.tv_book_intro).setText(book.getIntro());
        viewHolder.d(R.id.tv_book_tag).setText(book.getSubTitleWithScore());
        viewHolder.F(R.id.book_item_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                StatisticsTracker.create(book.getRonghe_stat_code()).putParams(book.getRonghe_stat_params()).sendCode(book.getQm_stat_code());
                if (book.isRealPerson()) {
                    IntentLauncher.openCommonBook(v.getContext(), book.getCommonBook(true));
                } else {
                    IntentLauncher.openKMBook(v.getContext(), book.getKMBook());
                }
            }
        });
    }
}
