package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text book's cover (setImageURI(url, width, height)), with the cover placeholder until it has loaded.
 */
public class BookCoverView extends AlbumCoverView {
    public BookCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
