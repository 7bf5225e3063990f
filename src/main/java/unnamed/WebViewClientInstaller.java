/*
 * Sets a web view's client wrapped in X5WebViewClientWrapper, so a non-null client reaches the web
 * view only through the wrapper.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.export.external.interfaces.IX5WebViewClient;

public class WebViewClientInstaller {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void installClient(IX5WebViewBase webView, IX5WebViewClient client) {
        if (PatchProxy.proxy(new Object[]{webView, client}, null, changeQuickRedirect, true, 20672, new Class[]{IX5WebViewBase.class, IX5WebViewClient.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null client, or one that is already a wrapper, is skipped. This leaves the view's
        // current client in place and avoids wrapping twice.
        if (client != null && !(client instanceof X5WebViewClientWrapper)) {
            webView.setWebViewClient(new X5WebViewClientWrapper(client));
        }
    }

}
