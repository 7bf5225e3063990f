package unnamed;

import android.app.Activity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Makes the web page views: a system WebView with the app's security settings.
 */
public class WebContainerFactory {

    /**
     * @param useX5 asks for the X5 engine, which is not in this build: the system WebView serves
     */
    public static WebContainer create(Activity activity, boolean useX5, WebContainer.WebConfig config, final WebContainer.WebCallback callback) {
        WebView webView = new WebView(activity);
        WebViewSecurity.applySecuritySettings(webView);
        webView.getSettings().setJavaScriptEnabled(config == null || config.javaScriptEnabled);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (callback != null && request.isForMainFrame()) {
                    callback.onReceivedError(request.getUrl().toString());
                }
            }
        });
        return new WebContainer(webView);
    }
}
