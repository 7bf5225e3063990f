/*
 * Turns text into one PageElement per char, tagged with its paragraph index and its position
 * within that paragraph.
 */
package unnamed;

import org.geometerplus.fbreader.bookmodel.BookModel;
import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextParagraphCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The elements (characters) of a paragraph or of a whole book.
 */
public class ParagraphUtils {
    public static List<PageElement> getParagraphElements(ZLTextParagraphCursor cursor) {
        // The text comes from the model by the cursor's paragraph Index, not from the cursor's own
        // position.
        String text = cursor.Model.getParagraphText(cursor.Index);
        List<PageElement> elements = new ArrayList<>(text.length());
        for (int i = 0; i < text.length(); i++) {
            // elementIndex counts UTF-16 chars from the paragraph's start, so a character outside
            // the BMP gives two elements.
            elements.add(new PageElement(cursor.Index, i, text.charAt(i)));
        }
        return elements;
    }

    /** Every paragraph's elements in order; what was gathered so far once cancelled. */
    public static List<PageElement> getBookElements(BookModel book, AtomicBoolean cancelled) {
        ZLTextModel model = book.getTextModel();
        List<PageElement> elements = new ArrayList<>();
        // The flag is checked before each paragraph, so a paragraph already started is always
        // added whole.
        for (int i = 0; i < model.getParagraphsNumber() && !cancelled.get(); i++) {
            elements.addAll(getParagraphElements(new ZLTextParagraphCursor(model, i)));
        }
        return elements;
    }
}
