/*
 * Click listener attached to the bottom layout. Its onClick does nothing, so taps there trigger no
 * action.
 */
package com.torlebex.reader.detail;

import android.view.View;

public class BottomLayoutClickListener implements View.OnClickListener {
    public final BookDetailFootView footView;

    public BottomLayoutClickListener(BookDetailFootView footView) {
        this.footView = footView;
    }


    @Override
    public void onClick(View view) {
        // do nothing
    }
}
