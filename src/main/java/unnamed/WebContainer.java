package unnamed;

import android.view.View;
import android.webkit.WebView;

/**
 * One web page's view (the system WebView) and the calls a page host makes on it.
 */
public class WebContainer {

    /**
     * How the WebView is set up.
     */
    public static class WebConfig {
        public boolean javaScriptEnabled = true;
    }

    /**
     * What the host hears of the page's loading.
     */
    public interface WebCallback {
        void onPageFinished(String url);

        void onReceivedError(String url);
    }

    public final WebView webView;

    public WebContainer(WebView webView) {
        this.webView = webView;
    }

    public View getView() {
        return webView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void reload() {
        webView.reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void destroy() {
        webView.destroy();
    }
}
