package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torlebex.qmbook.R;

import java.util.List;

/**
 * Up to three book covers laid over one another, each shifted right of the one before. Each cover
 * is a placeholder (no image is fetched) as tall as this view, and its link is its content
 * description.
 */
public class OverlyCoverView extends FrameLayout {
    private static final int MAX_COVERS = 3;

    public OverlyCoverView(Context context) {
        super(context);
    }

    public OverlyCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        int height = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height
                : getResources().getDimensionPixelSize(R.dimen.dp_48);
        int width = height * 3 / 4;
        int count = Math.min(MAX_COVERS, urls.size());
        // The first cover lies on top, so covers are added from the last one.
        for (int i = count - 1; i >= 0; i--) {
            View cover = new View(getContext());
            cover.setBackgroundResource(R.drawable.book_cover_placeholder);
            cover.setContentDescription(urls.get(i));
            LayoutParams params = new LayoutParams(width, height);
            params.leftMargin = i * width / 2;
            addView(cover, params);
        }
    }
}
