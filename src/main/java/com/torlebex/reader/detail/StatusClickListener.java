/*
 * Click listener for the status icon; a tap runs the same guarded add-to-shelf path as the
 * add-book text and layout.
 */
package com.torlebex.reader.detail;

import android.view.View;

public class StatusClickListener implements View.OnClickListener {
    public final BookDetailFootView footView;

    public StatusClickListener(BookDetailFootView footView) {
        this.footView = footView;
    }

    @Override
    public void onClick(View view) {
        BookDetailFootView.callAddToShelf(footView);
    }
}
