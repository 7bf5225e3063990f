/*
 * Stand-in for the reading engine's book model: the book's text model.
 */
package org.geometerplus.fbreader.bookmodel;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class BookModel {
    private final ZLTextModel textModel;

    public BookModel(ZLTextModel textModel) {
        this.textModel = textModel;
    }

    public ZLTextModel getTextModel() {
        return textModel;
    }
}
