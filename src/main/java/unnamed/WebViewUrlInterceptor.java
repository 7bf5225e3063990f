/*
 * Callback that an ad web view passes each requested URL to; the boolean result carries the
 * implementer's decision.
 */
package unnamed;

import com.torlebex.qmad.qmsdk.webview.QMAdWebView;

/**
 * 广告自定义webView interface
 */
public interface WebViewUrlInterceptor {
    boolean shouldOverrideUrl(QMAdWebView webView, String requestUrl);
}
