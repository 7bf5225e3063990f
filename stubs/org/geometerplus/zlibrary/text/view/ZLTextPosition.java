/*
 * Stand-in for the reading engine's text position (the engine is not rebuilt): a paragraph, an element (word) in
 * it and a character in that element, ordered in that order.
 */
package org.geometerplus.zlibrary.text.view;

public abstract class ZLTextPosition implements Comparable<ZLTextPosition> {
    public abstract int getParagraphIndex();

    public abstract int getElementIndex();

    public abstract int getCharIndex();

    @Override
    public int compareTo(ZLTextPosition other) {
        if (getParagraphIndex() != other.getParagraphIndex()) {
            return Integer.compare(getParagraphIndex(), other.getParagraphIndex());
        }
        if (getElementIndex() != other.getElementIndex()) {
            return Integer.compare(getElementIndex(), other.getElementIndex());
        }
        return Integer.compare(getCharIndex(), other.getCharIndex());
    }
}
