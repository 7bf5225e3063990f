/*
 * A loading footer view that fills itself by inflating a progress layout into this frame. Each
 * constructor inflates the layout, and so does each init call.
 */
package com.torlebex.qmres.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmres.R;

public class KMLoadMoreLoadingView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public KMLoadMoreLoadingView(Context context) {
        super(context);
        inflateLayout();
    }

    public KMLoadMoreLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public KMLoadMoreLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();

    }

    private void inflateLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Because the layout is attached to this frame, its views become direct children of this
        // view.
        inflater.inflate(R.layout.km_ui_loading_progress_main, this);
    }

    public void init() {
        // This inflates again with no check for existing children, so each call adds the layout's
        // views once more on top of those added by the constructor.
        inflateLayout();
    }


}
