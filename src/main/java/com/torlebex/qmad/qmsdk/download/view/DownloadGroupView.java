/*
 * Builds a titled vertical list in code, where each row holds an app name and a delete label. A
 * click on delete passes that row's app to the close listener, if one is set. The group starts
 * hidden, and setData shows it only when the list holds apps.
 */
package com.torlebex.qmad.qmsdk.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmad.R;

import java.util.List;

import unnamed.AppDownloadInfo;
import unnamed.DownloadCloseListener;

/**
 * A group of the download manager: its title over one row per app, each with a delete button that
 * tells the close listener. An empty group is hidden.
 */
public class DownloadGroupView extends LinearLayout {
    private final TextView titleView;
    private final LinearLayout rows;
    /**
     * May be set before or after setData, because each click handler reads this field at click
     * time.
     */
    private DownloadCloseListener closeListener;

    public DownloadGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        addView(titleView);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(rows);
        // Stays hidden until setData receives a non-empty list.
        setVisibility(GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setCloseListener(DownloadCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setData(List<AppDownloadInfo> list) {
        rows.removeAllViews();
        // Declaring the app final lets each row's click handler capture its own app.
        for (final AppDownloadInfo app : list) {
            LinearLayout row = new LinearLayout(getContext());
            TextView name = new TextView(getContext());
            name.setText(app.getAppName());
            // With zero width and weight 1, the name fills the row, so the delete label sits at
            // its end.
            row.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView close = new TextView(getContext());
            close.setText(R.string.app_manager_delete);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, a delete click does nothing.
                    if (closeListener != null) {
                        closeListener.onClose(app);
                    }
                }
            });
            row.addView(close);
            rows.addView(row);
        }
        // The list must not be null, and an empty list hides the whole group, title included.
        setVisibility(list.isEmpty() ? GONE : VISIBLE);
    }
}
