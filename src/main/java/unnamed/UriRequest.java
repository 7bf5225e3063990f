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
}
