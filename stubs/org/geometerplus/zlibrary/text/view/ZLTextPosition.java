/*
 * Stand-in for the reading engine's place in a text: paragraph, element (here a character of the paragraph) and
 * character index, ordered in that order.
 */
package org.geometerplus.zlibrary.text.view;

public abstract class ZLTextPosition implements Comparable<ZLTextPosition> {
    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    @Override
    public int compareTo(ZLTextPosition position) {
        int diff = Integer.compare(getParagraphIndex(), position.getParagraphIndex());
        if (diff == 0) {
            diff = Integer.compare(getElementIndex(), position.getElementIndex());
        }
        return diff != 0 ? diff : Integer.compare(getCharIndex(), position.getCharIndex());
    }
}
