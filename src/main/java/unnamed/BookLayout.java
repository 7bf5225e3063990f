package unnamed;

import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

/**
 * Paragraph mode: each paragraph is a page of its own, as tall as its lines at the page's width.
 */
public class BookLayout {
    /**
     * The paragraph at the cursor (isStart), or else the one that ends at it: the one before when the cursor is at
     * a paragraph's start.
     */
    public BookPage layoutBookPage(String bookId, int w, ZLTextWordCursor cursor, boolean isStart) {
        int paragraph = cursor.getParagraphIndex();
        if (!isStart && cursor.getElementIndex() == 0 && paragraph > 0) {
            paragraph--;
        }
        ZLTextWordCursor start = new ZLTextWordCursor(cursor);
        start.moveToParagraph(paragraph);
        ZLTextWordCursor end = new ZLTextWordCursor(start);
        end.moveToParagraphEnd();
        int perLine = Math.max(1, w / PageLayout.TEXT_SIZE);
        int lines = Math.max(1, (end.getElementIndex() + perLine - 1) / perLine);
        return new BookPage(bookId, start, end, lines * PageLayout.LINE_HEIGHT);
    }
}
