package com.torlebex.qmreader.voice.entity;

import java.io.Serializable;

/**
 * A place in a book's text, as the reader and the listening player hand it on (extra VOICE_POSITION): paragraph,
 * element and character index.
 */
public class BookPosition implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int paragraphIndex;
    public final int elementIndex;
    public final int charIndex;

    public BookPosition(int paragraphIndex, int elementIndex, int charIndex) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.charIndex = charIndex;
    }
}
