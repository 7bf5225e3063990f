/*
 * Draws the cover through the base view, then paints the score inside a dark box over the top left
 * corner. setScore stores the text and invalidates the view so that the next draw shows it; an
 * empty or null score draws no tag.
 */
package com.torlebex.qmbook.widget.scroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.torlebex.qmbook.widget.AlbumCoverView;
import com.torlebex.qmutil.TextUtil;

/**
 * An album cover with the book's score as a tag in its top left corner.
 */
public class AlbumCoverWithLeftTagView extends AlbumCoverView {
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String score;

    public AlbumCoverWithLeftTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 0xCC, so the cover shows faintly through the tag.
        tagPaint.setColor(0xCC000000);
        textPaint.setColor(Color.WHITE);
        // 12 times the scaled density, so the tag follows the user's font size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setScore(String score) {
        this.score = score;
        invalidate();
    }

    /** Shows the cover placeholder in place of an image. */
    public void showPlaceholder() {
        setImageURI((String) null, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtil.isEmpty(score)) {
            // Example: at a scaledDensity of 3 the text is 36 px and the padding 12, so the box is
            // the text width plus 24 wide and 60 high.
            float padding = textPaint.getTextSize() / 3;
            float width = textPaint.measureText(score) + 2 * padding;
            float height = textPaint.getTextSize() + 2 * padding;
            canvas.drawRect(0, 0, width, height, tagPaint);
            // The baseline sits padding plus descent above the bottom edge, so descenders stay
            // inside the box.
            canvas.drawText(score, padding, height - padding - textPaint.descent(), textPaint);
        }
    }
}
