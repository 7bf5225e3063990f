/*
 * Stand-in for the reading engine's paragraph cursor: one paragraph of a text model.
 */
package org.geometerplus.zlibrary.text.view;

import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class ZLTextParagraphCursor {
    public final ZLTextModel Model;
    public final int Index;

    public ZLTextParagraphCursor(ZLTextModel model, int index) {
        Model = model;
        Index = index;
    }

    /** The paragraph's number of elements (its characters). */
    public int getParagraphLength() {
        return Model.getParagraphText(Index).length();
    }

    /** Drops the paragraph's laid-out elements; this stand-in keeps none. */
    public void clear() {
    }
}
