package unnamed;

import android.view.View;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

/**
 * A bookstore row's tap on its book: tells the page's listener which book (and on which page type) was tapped.
 */
public class ClickStatHolder implements View.OnClickListener {
    private BookStoreClickListener listener;
    private BookStoreBookEntity book;

    public void setListener(BookStoreClickListener listener) {
        this.listener = listener;
    }

    /** pageType: the type of the page the row is on. */
    public void setData(BookStoreBookEntity book, String pageType) {
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastDoubleClick() || listener == null || book == null) {
            return;
        }
        listener.onBookClick(v, book);
    }
}
