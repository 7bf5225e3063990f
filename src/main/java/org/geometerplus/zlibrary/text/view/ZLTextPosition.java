package org.geometerplus.zlibrary.text.view;

public class ZLTextPosition {
    public int getElementIndex() { return 0; }

    public int getParagraphIndex() { return 0; }

    public int getCharIndex() { return 0; }

}
