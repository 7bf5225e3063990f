package unnamed;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

/**
 * A hot list's listener: a book shown, tapped (its item and place) or picked.
 */
public interface BookItemClickListener {
    void onItemClick(Object item, int position);

    default void onBookShow(BookStoreBookEntity book) {
    }

    default void onSelect(BookStoreBookEntity book) {
    }
}
