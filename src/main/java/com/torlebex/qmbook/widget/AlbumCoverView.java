package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.torlebex.qmbook.R;

/**
 * A book's cover. Covers are not fetched in this build (no image loader is set up): the view shows the cover
 * placeholder, whatever the link.
 */
public class AlbumCoverView extends AppCompatImageView {
    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
        setImageResource(R.drawable.book_cover_placeholder);
    }

    /** Shows the cover at url, width by height pixels: here, the placeholder. */
    public void setImageURI(String url, int width, int height) {
        setImageResource(R.drawable.book_cover_placeholder);
    }
}
