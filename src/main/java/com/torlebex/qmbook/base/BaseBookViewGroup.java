package com.torlebex.qmbook.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlebex.qmres.emptyview.KMMainEmptyDataView;

/**
 * A page that is a view (not a fragment): its view model, its content and its listeners are made by init, and
 * setPageState shows its state: 1 loading, 2 its content, 3 empty, 4 no network, any other a failed load (the
 * empty view, whose button loads again through refreshFilter).
 */
public abstract class BaseBookViewGroup extends FrameLayout {
    private View contentView;
    private ProgressBar loadingView;
    private KMMainEmptyDataView emptyDataView;

    public BaseBookViewGroup(@NonNull Context context) {
        super(context);
    }

    public void init() {
        initViewModel();
        contentView = createContentView(this);
        addView(contentView);
        initListeners();
    }

    public abstract View createContentView(@Nullable ViewGroup root);

    public abstract void initViewModel();

    public abstract void initListeners();

    /** Whether the page loads before it shows. */
    public abstract boolean isPreloadEnabled();

    /** Loads the page again as it is (after a failure, or with changed filters). */
    public abstract void refreshFilter();

    /** The page has become the one shown: it searches if it has not yet. */
    public abstract void refreshSearch();

    public void setPageState(int state) {
        contentView.setVisibility(state == 2 ? VISIBLE : GONE);
        if (state == 1) {
            if (loadingView == null) {
                loadingView = new ProgressBar(getContext());
                addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            loadingView.setVisibility(VISIBLE);
        } else if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
        if (state == 1 || state == 2) {
            if (emptyDataView != null) {
                emptyDataView.setVisibility(GONE);
            }
            return;
        }
        if (emptyDataView == null) {
            emptyDataView = new KMMainEmptyDataView(getContext());
            addView(emptyDataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            setEmptyViewListener(emptyDataView);
        }
        emptyDataView.setShowStyle(state == 3 ? 0 : state == 4 ? 1 : 3);
        emptyDataView.setVisibility(VISIBLE);
    }

    /** Wires the empty view's button to load the page again. */
    public void setEmptyViewListener(KMMainEmptyDataView emptyDataView) {
        if (emptyDataView != null) {
            emptyDataView.setEmptyDataButtonClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshFilter();
                }
            });
        }
    }
}
