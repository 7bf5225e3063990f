package unnamed;

import android.content.Context;

/**
 * A link to open and how: from which context, in a new task, with the page's cache, from a deep link, with the
 * home's tab bar, and the web page's callback (a JsBridge.ResultCallback) for links that answer it.
 */
public class UriRequest {
    private final Context context;
    private boolean newTask;
    private boolean cacheEnabled;
    private boolean fromDeepLink;
    private boolean showTab;
    private Object callback;
    private boolean showTitle;
    private boolean webViewEnabled;
    private boolean hideStatusBar;
    private boolean landscape;

    public UriRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isNewTask() {
        return newTask;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isFromDeepLink() {
        return fromDeepLink;
    }

    public boolean isShowTab() {
        return showTab;
    }

    public Object getCallback() {
        return callback;
    }

    /** The web page's callback, as the user links read it. */
    public Object getResultCallback() {
        return callback;
    }

    /** How a web page that the link opens shows: with its title line, from a web view, without the status bar, in landscape. */
    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isWebViewEnabled() {
        return webViewEnabled;
    }

    public boolean isHideStatusBar() {
        return hideStatusBar;
    }

    public boolean isLandscape() {
        return landscape;
    }
}
