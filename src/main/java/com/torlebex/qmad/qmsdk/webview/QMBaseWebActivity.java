package com.torlebex.qmad.qmsdk.webview;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.WebClientProxy;

/**
 * An ad's web page: opens the link given as "BASEAD_KEY_URL" in its QMAdWebContainer. Subclasses
 * get the page's events through newWebClientProxy() and set the web view up in onPrepareWebView
 * before the link loads.
 */
public class QMBaseWebActivity extends Activity {
    public QMAdWebContainer qmAdWebContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qmAdWebContainer = new QMAdWebContainer(this);
        setContentView(qmAdWebContainer);
        WebView webView = qmAdWebContainer.getWebView();
        final WebClientProxy proxy = newWebClientProxy();
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                proxy.onReceivedTitle(view, title);
            }
        });
        onPrepareWebView(webView);
        webView.loadUrl(getIntent().getStringExtra("BASEAD_KEY_URL"));
    }

    public WebClientProxy newWebClientProxy() {
        return new WebClientProxy();
    }

    public void onPrepareWebView(WebView webView) {
    }
}
