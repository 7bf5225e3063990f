package com.torlebex.qmbook.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.torlebex.qmbook.R;

/**
 * A bookstore list's footer. Load status: 0 more to load (a tap loads), 1 loading, 2 failed (a tap loads again),
 * 3 no more.
 */
public class LoadMoreItemView extends AppCompatTextView {
    public LoadMoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setLoadStatus(int status) {
        switch (status) {
            case 1:
                setText(R.string.km_loading_more);
                break;
            case 2:
                setText(R.string.km_load_more_failed);
                break;
            case 3:
                setText(R.string.km_load_no_more);
                break;
            default:
                setText(R.string.km_load_more);
                break;
        }
    }
}
