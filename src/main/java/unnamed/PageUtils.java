package unnamed;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextParagraphCursor;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

/**
 * Page arithmetic by characters: how many pages a text makes at a number of characters a page, how long a page
 * is, and where a page starts.
 */
public class PageUtils {
    public static int getBookPageCount(BookModel book, float charsPerPage) {
        return getModelPageCount(book.getTextModel(), charsPerPage);
    }

    public static int getModelPageCount(ZLTextModel model, float charsPerPage) {
        return (int) Math.ceil(getCharCount(model) / charsPerPage);
    }

    /** The page's characters (from its start to its end). */
    public static int getPageLength(TextPage page, float charsPerPage) {
        return offsetOf(page.getEndCursor()) - offsetOf(page.getStartCursor());
    }

    /** The cursor at the start of page position (from 0), position × charsPerPage characters in. */
    public static ZLTextWordCursor findPageCursor(int position, ZLTextModel model, float charsPerPage) {
        int offset = Math.round(position * charsPerPage);
        ZLTextWordCursor cursor = new ZLTextWordCursor(new ZLTextParagraphCursor(model, 0));
        for (int i = 0; i < model.getParagraphsNumber(); i++) {
            int length = model.getParagraphText(i).length();
            cursor.moveToParagraph(i);
            if (offset < length || i == model.getParagraphsNumber() - 1) {
                cursor.moveTo(Math.min(offset, length), 0);
                return cursor;
            }
            offset -= length;
        }
        return cursor;
    }

    static int getCharCount(ZLTextModel model) {
        int count = 0;
        for (int i = 0; i < model.getParagraphsNumber(); i++) {
            count += model.getParagraphText(i).length();
        }
        return count;
    }

    /** The cursor's character offset from the start of its text. */
    static int offsetOf(ZLTextWordCursor cursor) {
        int offset = cursor.getElementIndex();
        for (int i = 0; i < cursor.getParagraphIndex(); i++) {
            offset += cursor.getParagraphCursor().Model.getParagraphText(i).length();
        }
        return offset;
    }
}
