package com.torlebex.qmsdk.base.ui;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import unnamed.AccountManager2;
import unnamed.TrackNode;

/**
 * The base of the app's screens. onCreate runs the template in this order: inject (when needInject), the page's
 * dialog helper (initDialog), the page
 * (an optional KMSubPrimaryTitleBar named by getTitleBarName above a content frame), the grey theme,
 * initKMNightShadow, createSuccessView, initData, then onLoadData. With isNeedLoadCreateView the content frame first shows a
 * loading state and the success view is shown when notifyLoadStatus(LOAD_SUCCESS) comes; otherwise at once.
 */
public abstract class BaseProjectActivity extends AppCompatActivity {
    public static final int LOAD_LOADING = 1;
    public static final int LOAD_SUCCESS = 2;

    private static final int NIGHT_SHADOW_COLOR = 0x66000000;

    public FrameLayout mContentLayout;
    public View mSuccessView;
    public KMBaseTitleBar mTitleBarView;
    public KMDialogHelper mDialogHelper;
    public int mLoadStatus;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public abstract View createSuccessView();

    public abstract String getTitleBarName();

    public abstract void inject();

    public abstract void onLoadData();

    public boolean needInject() {
        return true;
    }

    public boolean isNeedLoadCreateView() {
        return true;
    }

    public boolean isActivityTitleBarEnable() {
        return true;
    }

    public boolean isActivityLoadingEnable() {
        return true;
    }

    public boolean isSlidingPaneBackEnable() {
        return true;
    }

    public boolean isSetActivityBackground() {
        return true;
    }

    public boolean isBavBarInterestedToDayNight() {
        return true;
    }

    public boolean isGrayTheme() {
        return false;
    }

    public boolean skinSetBackground() {
        return false;
    }

    public void setExitSwichLayout() {
    }

    /** Colours the status bar for the day (true) or night skin. */
    public void updateStatusBar(boolean isDay) {
    }

    public void showDialog() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needInject()) {
            inject();
        }
        mDialogHelper = new KMDialogHelper(this);
        initDialog(mDialogHelper);
        setContentView(createPageView());
        if (isSetActivityBackground()) {
            getWindow().getDecorView().setBackgroundColor(Color.WHITE);
        }
        if (isGrayTheme()) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        initKMNightShadow();
        setExitSwichLayout();
        if (mSuccessView == null) {
            mSuccessView = createSuccessView();
        }
        initData();
        onLoadData();
    }

    /** The page's title bar; a page with its own bar gives it here. */
    public KMBaseTitleBar createTitleBar() {
        return new KMSubPrimaryTitleBar(this);
    }

    /** Sets up the page's data on its built view, before onLoadData. */
    public void initData() {
    }

    private View createPageView() {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        if (isActivityTitleBarEnable()) {
            mTitleBarView = createTitleBar();
            mTitleBarView.setTitleBarName(getTitleBarName());
            setTitleBtnListener();
            page.addView(mTitleBarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mContentLayout = new FrameLayout(this);
        page.addView(mContentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        if (isNeedLoadCreateView()) {
            notifyLoadStatus(isActivityLoadingEnable() ? LOAD_LOADING : LOAD_SUCCESS);
        } else {
            notifyLoadStatus(LOAD_SUCCESS);
        }
        return page;
    }

    /** Keeps a request of the page until the page is destroyed, which disposes of it. */
    public void addSubscription(Disposable disposable) {
        subscriptions.add(disposable);
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        super.onDestroy();
    }

    /** Registers the page's dialogs with its helper. */
    public void initDialog(KMDialogHelper dialogHelper) {
    }

    public KMDialogHelper getDialogHelper() {
        return mDialogHelper;
    }

    /**
     * The page's place in the user's path, handed as the referrer to what it opens.
     */
    public TrackNode referrerSnapshot() {
        return new TrackNode();
    }

    public KMBaseTitleBar getTitleBarView() {
        return mTitleBarView;
    }

    /** The title bar's back closes the page. */
    public void setTitleBtnListener() {
        mTitleBarView.setOnClickListener(new KMBaseTitleBar.OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View view, int position) {
            }
        });
    }

    /**
     * Shows the page's state: LOAD_LOADING a progress bar, LOAD_SUCCESS the page's own view (built once), any other
     * status an error state that reloads on a tap.
     */
    public void notifyLoadStatus(int status) {
        mLoadStatus = status;
        if (mContentLayout == null) {
            return;
        }
        mContentLayout.removeAllViews();
        if (status == LOAD_SUCCESS) {
            if (mSuccessView == null) {
                mSuccessView = createSuccessView();
            }
            if (mSuccessView != null) {
                if (mSuccessView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mSuccessView.getParent()).removeView(mSuccessView);
                }
                mContentLayout.addView(mSuccessView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (status == LOAD_LOADING) {
            mContentLayout.addView(new ProgressBar(this), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            TextView error = new TextView(this);
            error.setGravity(Gravity.CENTER);
            error.setText(com.torlebex.qmsdk.R.string.km_load_failed_retry);
            error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyLoadStatus(LOAD_LOADING);
                    onLoadData();
                }
            });
            mContentLayout.addView(error, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** In night mode a dark shadow lies over the whole window. */
    public void initKMNightShadow() {
        if (!AccountManager2.getInstance().isNightMode()) {
            return;
        }
        View shadow = new View(this);
        shadow.setBackgroundColor(NIGHT_SHADOW_COLOR);
        shadow.setClickable(false);
        ((ViewGroup) getWindow().getDecorView()).addView(shadow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
