package com.torlebex.qmres.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The app's pull-to-refresh container.
 */
public class BaseSwipeRefreshLayoutV2 extends SwipeRefreshLayout {

    public BaseSwipeRefreshLayoutV2(Context context) {
        super(context);
    }

    public BaseSwipeRefreshLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
