/*
 * Builds its layout in code: a header row holding the title and a clear-all label, a vertical
 * container of app-name rows, and an image for the empty state. setData rebuilds the rows on every
 * call, while callers supply the image and the clear listener.
 */
package com.torlebex.qmad.qmsdk.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmad.R;

import java.util.List;

import unnamed.AppDownloadInfo;

/**
 * The download manager's installed group: its title with a clear-all button over one row per app,
 * or the empty-task image when there is none.
 */
public class DownloadCompleteGroupView extends LinearLayout {
    private final TextView clearView;
    private final LinearLayout rows;
    private final ImageView emptyView;

    public DownloadCompleteGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout head = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setText(R.string.app_manager_group_installed_title);
        // With zero width and weight 1, the title takes all free space in the header, which pushes
        // the clear label to the end.
        head.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        clearView = new TextView(context);
        clearView.setText(R.string.app_manager_clear_all);
        head.addView(clearView);
        addView(head);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
        // Shows no picture until setEmptyTaskImgRes supplies one.
        emptyView = new ImageView(context);
        addView(emptyView);
    }

    public void setEmptyTaskImgRes(int resId) {
        emptyView.setImageResource(resId);
    }

    public void setOnClearListener(OnClickListener listener) {
        clearView.setOnClickListener(listener);
    }

    public void setData(List<AppDownloadInfo> list) {
        // Old rows are removed first so that repeated setData calls replace the rows instead of
        // stacking them.
        rows.removeAllViews();
        for (AppDownloadInfo app : list) {
            TextView name = new TextView(getContext());
            name.setText(app.getAppName());
            rows.addView(name);
        }
        // The clear label and the empty image swap: with no apps only the image shows, and with
        // apps only the clear label does. The list must not be null.
        clearView.setVisibility(list.isEmpty() ? GONE : VISIBLE);
        emptyView.setVisibility(list.isEmpty() ? VISIBLE : GONE);
    }
}
