package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;

import java.util.List;

/**
 * Turns the sections of a bookstore page into the rows its list shows.
 */
public abstract class BaseSectionHandler {
    /** The page type the rows are marked with. */
    public abstract String getPageType();

    /** Appends the rows made from the response's sections to list. */
    public abstract void fillSections(@NonNull BookStoreResponse bookStoreResponse, @NonNull List<BookStoreSectionEntity> list);
}
