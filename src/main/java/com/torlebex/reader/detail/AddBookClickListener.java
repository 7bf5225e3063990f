/*
 * Click listener for the add-book text that forwards each tap to the foot view's guarded
 * add-to-shelf path, which the status icon shares.
 */
package com.torlebex.reader.detail;

import android.view.View;

public class AddBookClickListener implements View.OnClickListener {
    public final BookDetailFootView footView;

    public AddBookClickListener(BookDetailFootView bookDetailFootView) {
        this.footView = bookDetailFootView;
    }

    @Override
    public void onClick(View view) {
        BookDetailFootView.callAddToShelf(footView);
    }
}
