/*
 * Static helpers that turn off WebView capabilities: file and file-URL access, content access,
 * geolocation and mixed content, plus removal of three named JavaScript interfaces.
 * applySecuritySettings runs them all on a single view's settings.
 */
package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSecurity {
    public static void disableContentAccess(WebSettings webSettings) {
        webSettings.setAllowContentAccess(false);
    }

    public static void disableFileAccess(WebSettings webSettings) {
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Also stops pages loaded from file URLs from reading other files or any other origin.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    public static void disableGeolocation(WebSettings webSettings) {
        webSettings.setGeolocationEnabled(false);
    }

    public static void disallowMixedContent(WebSettings webSettings) {
        // MIXED_CONTENT_NEVER_ALLOW means an HTTPS page will not load HTTP subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public static void applyEmptySettings(WebSettings webSettings) {
    }

    /**
     *
     * 关闭权限：
     * 文件读取权限
     * file协议的访问权
     * lbs定位服务
     * 混合内容加载
     * content访问
     */
    public static void applySecuritySettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        disableFileAccess(webSettings);
        removeUnsafeJavascriptInterfaces(webView);
        applyEmptySettings(webSettings);
        disableGeolocation(webSettings);
        disallowMixedContent(webSettings);
        disableContentAccess(webSettings);
    }

    public static void removeUnsafeJavascriptInterfaces(WebView webView) {
        // Removes these three names from this WebView's JavaScript interfaces, so pages cannot
        // call objects through them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
