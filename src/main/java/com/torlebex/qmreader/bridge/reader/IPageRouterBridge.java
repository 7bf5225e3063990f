package com.torlebex.qmreader.bridge.reader;

import android.content.Context;

/**
 * Opens the app's pages for the reader module (PageRouterBridgeImpl).
 */
public interface IPageRouterBridge {
    void startNetDiagnosisActivity(Context context, String from);
}
