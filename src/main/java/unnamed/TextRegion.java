/*
 * Mutable holder pairing a text string with its bounding Rect; the getters return the stored
 * references, not copies.
 */
package unnamed;

import android.graphics.Rect;

/**
 * 存储文本区域和内容的数据类
 */
public final class TextRegion {
    // 边界矩形
    public Rect bounds;

    // 文本内容
    public String text;


    public TextRegion(Rect bounds,String text) {
        this.bounds = bounds;
        this.text = text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getText() {
        return text;
    }
}
