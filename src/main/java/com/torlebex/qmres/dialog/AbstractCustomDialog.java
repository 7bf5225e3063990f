package com.torlebex.qmres.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A dialog drawn as a view over the activity's content (android.R.id.content), so it lives and
 * dies with the page that shows it.
 */
public abstract class AbstractCustomDialog<T> {

    public Activity mContext;
    public View mDialogView;
    public boolean mIsShow;
    /** The data the dialog shows (setData), for dialogs that show some. */
    public T mData;

    public AbstractCustomDialog(Activity context) {
        this.mContext = context;
    }

    public abstract View createDialogView(Activity activity);

    public void setData(T data) {
        this.mData = data;
    }

    /** Called each time the dialog shows, its view built: binds what it shows. */
    public void initView() {
    }

    /**
     * Builds the view on first show and lays it over the content, full size.
     */
    public void showDialog() {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (mDialogView == null) {
            mDialogView = createDialogView(mContext);
        }
        if (mDialogView.getParent() == null) {
            ViewGroup content = mContext.findViewById(android.R.id.content);
            content.addView(mDialogView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mDialogView.setVisibility(View.VISIBLE);
        mIsShow = true;
        initView();
    }

    public void dismissDialog() {
        dismissDialog(true);
    }

    /**
     * Takes the view off the content. There is no animation here, so both forms close at once.
     */
    public void dismissDialog(boolean animate) {
        if (mDialogView != null && mDialogView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mDialogView.getParent()).removeView(mDialogView);
        }
        mIsShow = false;
    }

    public boolean isShow() {
        return mIsShow;
    }

    /**
     * @return true when the dialog takes the back press itself; false lets the host close it
     */
    public boolean interceptOnKeyBack() {
        return false;
    }
}
