/*
 * Stacks a single-line, centred title above a WebView and exposes both, so the owning screen can
 * fill in the title and load pages.
 */
package com.torlebex.qmad.qmsdk.webview;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The ad web page's view: a title line above the page.
 */
public class QMAdWebContainer extends LinearLayout {
    private final TextView titleTextView;
    private final WebView webView;

    public QMAdWebContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Converts 12 dp to pixels and truncates the result: at density 2.0 that gives 24 px, and
        // at 1.5 it gives 18 px, applied on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleTextView = new TextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setPadding(padding, padding, padding, padding);
        titleTextView.setSingleLine(true);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        webView = new WebView(context);
        // Zero height with weight 1 gives the web view all the height left below the title.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public WebView getWebView() {
        return webView;
    }
}
