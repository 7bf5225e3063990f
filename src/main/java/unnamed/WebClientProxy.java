package unnamed;

import android.webkit.WebView;

/**
 * The events of an ad's web page that QMBaseWebActivity hands to its subclass; each does nothing
 * unless overridden.
 */
public class WebClientProxy {

    public void onReceivedTitle(WebView webView, String title) {
    }
}
