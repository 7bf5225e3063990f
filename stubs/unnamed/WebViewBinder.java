package unnamed;

import android.webkit.WebView;

/**
 * Stand-in for the Shengtian ad SDK's web-page binder (an ad service, not rebuilt here), which
 * would give the page the SDK's script interface; with no SDK there is nothing to bind.
 */
public class WebViewBinder {
    private static final WebViewBinder INSTANCE = new WebViewBinder();

    public static WebViewBinder getInstance() {
        return INSTANCE;
    }

    public void bind(WebView webView) {
    }
}
