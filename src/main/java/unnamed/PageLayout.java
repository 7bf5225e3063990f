package unnamed;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.geometerplus.zlibrary.text.view.ZLTextParagraphCursor;
import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays a chapter's text out into pages: each character (an element) takes one cell of TEXT_SIZE, lines are
 * LINE_HEIGHT apart, and each paragraph starts a new line. The subclasses say which way the lines run.
 */
public abstract class PageLayout {
    public static final int TEXT_SIZE = 48;
    public static final int LINE_HEIGHT = 72;

    private final List<Plugin> plugins = new ArrayList<>();
    private int width;
    private int height;

    /** The characters that fit on one line of a w × h page. */
    abstract int charsPerLine(int w, int h);

    /** The lines that fit on a w × h page. */
    abstract int linesPerPage(int w, int h);

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /** Fills the page from the cursor: the page starts there and ends where its last line ends. */
    public void fillPage(TextPage page, int w, int h, ZLTextWordCursor cursor) {
        ZLTextWordCursor end = new ZLTextWordCursor(cursor);
        ZLTextModel model = end.getParagraphCursor().Model;
        int perLine = Math.max(1, charsPerLine(w, h));
        int lines = Math.max(1, linesPerPage(w, h));
        nextParagraphAtEnd(end, model);
        page.startCursor = new ZLTextWordCursor(end);
        for (int line = 0; line < lines && !end.isEndOfText(); line++) {
            end.moveTo(Math.min(end.getParagraphCursor().getParagraphLength(), end.getElementIndex() + perLine), 0);
            nextParagraphAtEnd(end, model);
        }
        page.endCursor = end;
    }

    /** A cursor at the end of a paragraph that is not the last one moves to the start of the next. */
    private static void nextParagraphAtEnd(ZLTextWordCursor cursor, ZLTextModel model) {
        if (cursor.getElementIndex() >= cursor.getParagraphCursor().getParagraphLength()
                && cursor.getParagraphIndex() < model.getParagraphsNumber() - 1) {
            cursor.moveToParagraph(cursor.getParagraphIndex() + 1);
        }
    }

    /**
     * The page that starts at the cursor (isStart), or else the page that ends at it, counted from the chapter's
     * start.
     */
    public TextPage layoutPage(int w, int h, ZLTextWordCursor cursor, boolean isStart, int pageIndex) {
        setSize(w, h);
        TextPage page = new TextPage(w, h);
        if (isStart) {
            fillPage(page, w, h, cursor);
            return page;
        }
        fillPage(page, w, h, new ZLTextWordCursor(new ZLTextParagraphCursor(cursor.getParagraphCursor().Model, 0)));
        while (page.getEndCursor().compareTo(cursor) < 0 && !page.getEndCursor().isEndOfText()) {
            fillPage(page, w, h, new ZLTextWordCursor(page.getEndCursor()));
        }
        return page;
    }

    /** The model's characters over the pages they fill at the size set last. */
    public float getAverageCharsPerPage(ZLTextModel model) {
        TextPage page = new TextPage(width, height);
        ZLTextWordCursor cursor = new ZLTextWordCursor(new ZLTextParagraphCursor(model, 0));
        int pages = 0;
        while (!cursor.isEndOfText()) {
            fillPage(page, width, height, cursor);
            cursor = page.getEndCursor();
            pages++;
        }
        return pages == 0 ? 0 : (float) PageUtils.getCharCount(model) / pages;
    }
}
