package unnamed;

import android.view.View;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

/**
 * What a bookstore row tells its page: a book tapped, more rows wanted, a retry.
 */
public interface BookStoreClickListener {
    void onBookClick(View view, BookStoreBookEntity bookEntity);

    void onLoadMore();

    /** showLoading: whether the page shows its loading state while it loads again. */
    void onRetry(boolean showLoading);
}
