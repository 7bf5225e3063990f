package unnamed;

/**
 * One page of a chapter as the backward layout reads it (TypeSettingService): it is made from the page's start
 * and end positions, and its own start is the page's end (where laying out back from begins), its end the page's
 * start.
 */
public class PageRange {
    private final CursorPosition pageStart;
    private final CursorPosition pageEnd;

    public PageRange(CursorPosition pageStart, CursorPosition pageEnd) {
        this.pageStart = pageStart;
        this.pageEnd = pageEnd;
    }

    /** The page's end. */
    public CursorPosition getStart() {
        return pageEnd;
    }

    /** The page's start. */
    public CursorPosition getEnd() {
        return pageStart;
    }

    /** A place in the text: paragraph, element and character index. */
    public static class CursorPosition {
        public final int paragraphIndex;
        public final int elementIndex;
        public final int charIndex;

        public CursorPosition(int paragraphIndex, int elementIndex, int charIndex) {
            this.paragraphIndex = paragraphIndex;
            this.elementIndex = elementIndex;
            this.charIndex = charIndex;
        }
    }
}
