/*
 * Click listener for the add-book layout; each tap goes through callAddToShelf into the same
 * guarded add-to-shelf path.
 */
package com.torlebex.reader.detail;

import android.view.View;

public class AddShelfClickListener implements View.OnClickListener {

    public final BookDetailFootView footView;

    public AddShelfClickListener(BookDetailFootView footView) {
        this.footView = footView;
    }

    @Override
    public void onClick(View view) {
        BookDetailFootView.callAddToShelf(footView);
    }
}
