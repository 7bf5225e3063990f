/*
 * Text view that scrolls its own content and reports each vertical scroll change to an optional
 * listener. Making ScrollingMovementMethod the default lets text taller than the view be scrolled
 * inside it without a separate ScrollView.
 */
package com.torlebex.newreader.selection.ui;

import android.content.Context;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScrollTextView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional; null means scroll changes are not reported.
     */
    public ScrollListener scrollListener;

    public ScrollTextView(Context context) {
        super(context);
    }

    @Override
    public MovementMethod getDefaultMovementMethod() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 771, new Class[0], MovementMethod.class);
        if (result.isSupported) {
            return (MovementMethod) result.result;
        }
        return ScrollingMovementMethod.getInstance();
    }

    public ScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    public void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        if (PatchProxy.proxy(new Object[]{new Integer(horiz), new Integer(vert), new Integer(oldHoriz), new Integer(oldVert)}, this, changeQuickRedirect, false, 772, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // Read once into a local so a listener cleared between the null check and the call cannot
        // cause a NullPointerException.
        ScrollListener listener = this.scrollListener;
        if (listener != null) {
            // Horizontal offsets are dropped; only the new and previous vertical offsets reach the
            // listener.
            listener.onScrolled(vert, oldVert);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {

        /**
         * Both values are vertical scroll offsets in pixels; scrolling down 20 from 100 calls
         * onScrolled(120, 100).
         */
        void onScrolled(int vert, int oldVert);
    }


    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
