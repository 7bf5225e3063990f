/*
 * Stand-in for the reading engine's word cursor: a place in a text model that can move between paragraphs. At the
 * end of the last paragraph it is at the end of the text.
 */
package org.geometerplus.zlibrary.text.view;

/**
 * Marks a movable place in a text model. Unlike the engine, whose elements are words and controls,
 * this stub counts characters as elements, including in isEndOfText and moveToParagraphEnd.
 */
public class ZLTextWordCursor extends ZLTextPosition {
    private ZLTextParagraphCursor paragraphCursor;
    private int elementIndex;
    private int charIndex;

    public ZLTextWordCursor(ZLTextParagraphCursor paragraphCursor) {
        this.paragraphCursor = paragraphCursor;
    }

    public ZLTextWordCursor(ZLTextWordCursor cursor) {
        paragraphCursor = cursor.paragraphCursor;
        elementIndex = cursor.elementIndex;
        charIndex = cursor.charIndex;
    }

    public ZLTextParagraphCursor getParagraphCursor() {
        return paragraphCursor;
    }

    public boolean isEndOfText() {
        return paragraphCursor.Index >= paragraphCursor.Model.getParagraphsNumber() - 1
                && elementIndex >= paragraphCursor.getParagraphLength();
    }

    public void moveToParagraph(int index) {
        paragraphCursor = new ZLTextParagraphCursor(paragraphCursor.Model, index);
        elementIndex = 0;
        charIndex = 0;
    }

    public void moveTo(int elementIndex, int charIndex) {
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }

    public void moveToParagraphEnd() {
        moveTo(paragraphCursor.getParagraphLength(), 0);
    }

    @Override
    public int getParagraphIndex() {
        return paragraphCursor.Index;
    }

    @Override
    public int getElementIndex() {
        return elementIndex;
    }

    @Override
    public int getCharIndex() {
        return charIndex;
    }

    @Override
    public String toString() {
        return "(" + getParagraphIndex() + "," + elementIndex + "," + charIndex + ")";
    }
}
