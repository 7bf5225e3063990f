/*
 * Opens an ad's web page in its own activity built on QMBaseWebActivity. launch starts the
 * activity with the page URL stored under the extra key BASEAD_KEY_URL. The two overrides adjust
 * the web view: the client proxy copies each non-empty page title into the container's title view,
 * and onPrepareWebView waits for SdkInitializer to succeed with the config from AdSlot.Holder
 * before handing the web view to WebViewBinder.
 */
package com.torlebex.qmad.qmsdk.adapter.shengtian;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmad.qmsdk.webview.QMAdWebContainer;
import com.torlebex.qmad.qmsdk.webview.QMBaseWebActivity;
import com.torlebex.qmutil.TextUtil;

import unnamed.AdError;
import unnamed.AdSlot;
import unnamed.InitListener;
import unnamed.SdkInitializer;
import unnamed.WebClientProxy;
import unnamed.WebViewBinder;

/**
 * ShengTian 广告 H5 页面
 *
 */
public class ShengTianWebActivity extends QMBaseWebActivity {
    /**
     * Robust hot-patch redirect, shared by every method below; when PatchProxy reports a call as
     * supported, the patched result is used and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void launch(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 16878, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context returns silently, because no Intent can be built or started without one;
        // a null url is still passed along as it is.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ShengTianWebActivity.class);
        intent.putExtra("BASEAD_KEY_URL", url);
        context.startActivity(intent);
    }

    @Override
    public WebClientProxy newWebClientProxy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16879, new Class[0], WebClientProxy.class);
        if (proxyResult.isSupported) {
            return (WebClientProxy) proxyResult.result;
        }
        return new WebClientProxy() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                if (PatchProxy.proxy(new Object[]{webView, title}, this, changeQuickRedirect, false, 16876, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Empty titles are skipped, so a blank title never clears the header; the
                // inherited container field is null-checked before its title view is touched.
                if (TextUtil.isNotEmpty(title) && qmAdWebContainer != null) {
                    qmAdWebContainer.getTitleTextView().setText(title);
                }
            }

        };
    }

    @Override
    public void onPrepareWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 16880, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The web view is captured by the listener and bound only inside success, so binding waits
        // until initialization reports success.
        SdkInitializer.init(AdSlot.Holder.getInstance().getConfig(), new InitListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16877, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                WebViewBinder.getInstance().bind(webView);
            }

            // Failure is left empty, so after a failed initialization the web view is never bound.
            @Override
            public void onFail(AdError qmAdError) {

            }
        });

    }
}
