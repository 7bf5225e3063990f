package com.dalsavel.reader.app;

import android.app.Application;
import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.user.DefaultUserBridge;
import com.torlebex.qmsdk.app.AppManager;

import unnamed.AppContext;

/**
 * The application: sets up the app-wide context, the key-value store, the activity stack and the bridges between
 * modules. The startup tasks run from the launch screen (LoadingViewModel). The main-thread handler is
 * Context.getMainThreadHandler(), through getInstance().
 */
public class MainApplication extends Application {
    /** The distribution channel. */
    public static String UMENG_CHANNEL = "";

    private static MainApplication instance;

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        BridgeManager.registerUserService(new DefaultUserBridge());
    }
}
