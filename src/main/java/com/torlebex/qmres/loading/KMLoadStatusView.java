/*
 * Builds a centred progress bar and a full-size empty view in code and starts in the loading
 * state; notifyLoadStatus switches the two and picks the empty view's text by status.
 */
package com.torlebex.qmres.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torlebex.qmres.R;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;

/**
 * A page's load state over its content: 1 loading, 2 nothing (the content shows), 3 no data, 4 network error, any
 * other a server error; the last three show the empty view with its retry button.
 */
public class KMLoadStatusView extends FrameLayout {
    private final ProgressBar loadingView;
    private final KMMainEmptyDataView emptyDataView;

    public KMLoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyDataView = new KMMainEmptyDataView(context);
        addView(emptyDataView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A new view therefore shows the spinner until its page reports a status.
        notifyLoadStatus(1);
    }

    public KMMainEmptyDataView getEmptyDataView() {
        return emptyDataView;
    }

    public void notifyLoadStatus(int status) {
        loadingView.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        // Only statuses 1 and 2 hide the empty view; any other value, such as 0 or 9, shows it.
        emptyDataView.setVisibility(status == 1 || status == 2 ? View.GONE : View.VISIBLE);
        if (status == 3) {
            emptyDataView.mEmptyDataText.setText(R.string.km_load_status_no_data);
        } else if (status == 4) {
            emptyDataView.mEmptyDataText.setText(R.string.km_empty_data_text);
        } else if (status != 1 && status != 2) {
            emptyDataView.mEmptyDataText.setText(R.string.km_load_status_server_error);
        }
    }
}
