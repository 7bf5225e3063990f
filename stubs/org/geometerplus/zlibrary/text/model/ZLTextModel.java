/*
 * Stand-in for the reading engine's text model (the engine, a renderer, is not rebuilt): a chapter's paragraphs as
 * plain text, under the path that names it.
 */
package org.geometerplus.zlibrary.text.model;

import java.util.ArrayList;
import java.util.List;

public class ZLTextModel {
    private final String path;
    private final List<String> paragraphs;

    public ZLTextModel(String path, List<String> paragraphs) {
        this.path = path;
        this.paragraphs = new ArrayList<>(paragraphs);
    }

    public String getPath() {
        return path;
    }

    public int getParagraphsNumber() {
        return paragraphs.size();
    }

    public String getParagraphText(int index) {
        return paragraphs.get(index);
    }
}
