package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.torlebex.qmbook.search.model.entity.SearchHotResponse;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

/**
 * The statistics of the search home's hot cards: each book's exposure (once per list, while its card is on screen)
 * and each tap, under the book's own stat codes.
 */
public class SearchHotStats {

    /** Reports the books of entity that were not reported yet, when card shows on screen. */
    public static void reportExposure(View card, SearchHotResponse.SearchHotEntity entity) {
        if (card == null || entity == null || entity.getList() == null || !card.isShown()
                || !card.getLocalVisibleRect(new Rect())) {
            return;
        }
        for (BookStoreBookEntity book : entity.getList()) {
            if (book != null && !book.isShowed()) {
                book.setShowed(true);
                tracker(book).sendCode(book.getQm_stat_code());
            }
        }
    }

    public static void reportBookClick(BookStoreBookEntity book, int position) {
        tracker(book).put("index", position).sendCodeDeferred(book.getQm_stat_code());
    }

    public static void reportAudioClick(BookStoreBookEntity book, int position) {
        reportBookClick(book, position);
    }

    private static StatisticsTracker tracker(BookStoreBookEntity book) {
        return StatisticsTracker.createEvent(book.getRonghe_stat_code()).putParams(book.getRonghe_stat_params())
                .putParams(book.getStat_params());
    }
}
