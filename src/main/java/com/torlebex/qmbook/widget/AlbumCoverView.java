package com.torlebex.qmbook.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torlebex.qmbook.R;
import com.torlebex.qmres.imageview.KMImageView;

/**
 * A book's cover (setImageURI(url, width, height)), with the cover placeholder until it has loaded or when there
 * is none.
 */
public class AlbumCoverView extends KMImageView {
    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPlaceholderImage(R.drawable.book_cover_placeholder, false);
    }
}
