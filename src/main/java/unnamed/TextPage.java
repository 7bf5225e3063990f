package unnamed;

import org.geometerplus.zlibrary.text.view.ZLTextWordCursor;

/**
 * One laid-out page of a text: its size and where it starts and ends (the end is where the next page starts).
 */
public class TextPage {
    public final int width;
    public final int height;
    ZLTextWordCursor startCursor;
    ZLTextWordCursor endCursor;

    public TextPage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ZLTextWordCursor getStartCursor() {
        return startCursor;
    }

    public ZLTextWordCursor getEndCursor() {
        return endCursor;
    }
}
