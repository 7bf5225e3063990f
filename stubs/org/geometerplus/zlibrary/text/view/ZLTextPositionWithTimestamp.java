/*
 * Stand-in for the reading engine's position with the time it was taken (the engine is not rebuilt): paragraph,
 * element and character, a fourth offset the engine keeps beside them, the time, and the book it belongs to.
 */
package org.geometerplus.zlibrary.text.view;

public class ZLTextPositionWithTimestamp {
    public final ZLTextFixedPosition Position;
    public final int Offset;
    public final long Timestamp;
    public final String BookId;
    public final String BookType;

    public ZLTextPositionWithTimestamp(int paragraphIndex, int elementIndex, int charIndex, int offset, long timestamp,
            String bookId, String bookType) {
        Position = new ZLTextFixedPosition(paragraphIndex, elementIndex, charIndex);
        Offset = offset;
        Timestamp = timestamp;
        BookId = bookId;
        BookType = bookType;
    }
}
