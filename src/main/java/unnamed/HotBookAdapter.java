/*
 * Passes each shown or tapped hot book from BaseHotAdapter to the listener set last; until one is
 * set, shows and taps are dropped.
 */
package unnamed;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

/**
 * The hot books list.
 */
public class HotBookAdapter extends BaseHotAdapter<BookStoreBookEntity> {
    private BookItemClickListener listener;

    public void setOnItemClickListener(BookItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(BookStoreBookEntity book) {
        if (listener != null) {
            listener.onBookShow(book);
        }
    }

    @Override
    public void onClick(BookStoreBookEntity book, int position) {
        if (listener != null) {
            // The tap carries just the book and its position.
            listener.onItemClick(book, position);
        }
    }
}
