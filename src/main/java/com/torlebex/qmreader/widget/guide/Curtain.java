/*
 * Lays a guide layer over an activity's content view. The chained setters store a layout id, click
 * listeners keyed by view id, and a callback, so they must run before show(), which reads them
 * once. show() inflates the layout into android.R.id.content, wires each listener, and reports
 * onShow. A tap on the layer that no wired child takes calls dismiss(), which removes the layer
 * and reports onDismiss.
 */
package com.torlebex.qmreader.widget.guide;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A guide laid over the page: a top view (a layout) over the page's content, pointing at a view of the page; taps
 * on the top view's marked views go to their listeners, and the callback hears when it shows and closes.
 */
public class Curtain {
    public interface OnViewInTopClickListener {
        void onClick(View view, Curtain curtain);
    }

    public interface CallBack {
        void onShow(Curtain curtain);

        void onDismiss(Curtain curtain);
    }

    private final Activity activity;
    private View target;
    private int topLayout;
    private View topView;
    /**
     * Keyed by view id, so adding a second listener for the same id replaces the first.
     */
    private final SparseArray<OnViewInTopClickListener> listeners = new SparseArray<>();
    private CallBack callBack;

    public Curtain(Activity activity) {
        this.activity = activity;
    }

    public Curtain with(View target) {
        this.target = target;
        return this;
    }

    public Curtain setTopView(int layout) {
        this.topLayout = layout;
        return this;
    }

    public Curtain addOnTopViewActionListener(int viewId, OnViewInTopClickListener listener) {
        listeners.put(viewId, listener);
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view is passed as root only so the layout's root gets layout params; addView
        // then stacks it above the existing children.
        topView = LayoutInflater.from(activity).inflate(topLayout, content, false);
        content.addView(topView);
        for (int i = 0; i < listeners.size(); i++) {
            final OnViewInTopClickListener listener = listeners.valueAt(i);
            View view = topView.findViewById(listeners.keyAt(i));
            // An id the top layout does not contain is skipped without error.
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(v, this));
            }
        }
        topView.setOnClickListener(v -> dismiss());
        if (callBack != null) {
            callBack.onShow(this);
        }
    }

    public void dismiss() {
        // Once removed, topView is null, so a repeated dismiss does not report onDismiss again.
        if (topView != null && topView.getParent() instanceof ViewGroup) {
            ((ViewGroup) topView.getParent()).removeView(topView);
            topView = null;
            if (callBack != null) {
                callBack.onDismiss(this);
            }
        }
    }
}
