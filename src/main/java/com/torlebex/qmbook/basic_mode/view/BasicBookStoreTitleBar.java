/*
 * A title bar that inflates its own layout and makes both the status-bar view and the root layout
 * as tall as the system status bar plus the standard 52 title bar height. Every constructor runs
 * initView. refreshView runs it again to recompute the height.
 */
package com.torlebex.qmbook.basic_mode.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.torlebex.qmbook.R;

import unnamed.StatusBarUtil;

public class BasicBookStoreTitleBar extends LinearLayout {

    public View statusBarView, rootLayout;

    public BasicBookStoreTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public BasicBookStoreTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BasicBookStoreTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // On the first call statusBarView is null, so the layout is inflated into this bar. On
        // later calls the existing children are searched instead, so no second copy is inflated.
        View titleBar = statusBarView == null ? LayoutInflater.from(context).inflate(R.layout.basic_bookstore_title_bar,this) : this;
        statusBarView = titleBar.findViewById(R.id.book_store_status_bar);
        rootLayout = titleBar.findViewById(R.id.root_layout);
        // The height comes from getContext() cast to Activity, not from the context parameter, so
        // a bar created with a non-Activity context throws ClassCastException here.
        int height = StatusBarUtil.getStatusBarHeight((Activity) getContext(), statusBarView);
        ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
        // For example, if the status bar is 72 px and the dimension resolves to 156 px, both views
        // get 228 px.
        height += getResources().getDimensionPixelOffset(R.dimen.km_title_bar_height_52);
        statusBarParams.height = height;
        statusBarView.setLayoutParams(statusBarParams);
        ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
        // The root layout gets the same total, so its height matches the status-bar view's height.
        rootLayoutParams.height = height;
        rootLayout.setLayoutParams(rootLayoutParams);
    }

    /**
     * Runs the sizing again with the given context, reusing the already inflated layout.
     */
    public void refreshView(Context context) {
        initView(context);
    }
}
