package org.geometerplus.zlibrary.text.view;

public class ZLTextFixedPosition {
    public int getCharIndex() { return 0; }

    public int getElementIndex() { return 0; }

    public int getParagraphIndex() { return 0; }

    public ZLTextFixedPosition(Object arg0, Object arg1, Object arg2) {
    }

}
