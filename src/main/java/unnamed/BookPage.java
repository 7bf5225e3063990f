package unnamed;

import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

/**
 * One paragraph of a book laid out as a page of its own (paragraph mode): where it starts and ends, and the height
 * its lines take.
 */
public class BookPage {
    public final String bookId;
    public final ZLTextWordCursor startCursor;
    public final ZLTextWordCursor endCursor;
    public final int height;

    public BookPage(String bookId, ZLTextWordCursor startCursor, ZLTextWordCursor endCursor, int height) {
        this.bookId = bookId;
        this.startCursor = startCursor;
        this.endCursor = endCursor;
        this.height = height;
    }
}
