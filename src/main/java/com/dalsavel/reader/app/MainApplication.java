package com.dalsavel.reader.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.user.DefaultUserBridge;
import com.torlebex.qmsdk.app.AppManager;

import unnamed.AnalyticsInitializer;
import unnamed.AppContext;
import unnamed.FrescoInitTask;
import unnamed.HomeService;
import unnamed.PageRouterBridgeImpl;
import unnamed.ReaderBridgeImpl;

/**
 * The application: sets up the app-wide context, the key-value store, the activity stack and the bridges between
 * modules. The startup tasks run from the launch screen (LoadingViewModel). The main-thread handler is
 * Context.getMainThreadHandler(), through getInstance().
 */
public class MainApplication extends Application {
    /** The distribution channel: the manifest's UMENG_CHANNEL meta-data. */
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
        UMENG_CHANNEL = readChannel();
        // Custom error reports (GlobalException) go to the log service from here on.
        AnalyticsInitializer.initLogging();
        MMKV.initialize(this);
        // The image loader (KMImageView is Fresco's view): the start's image-loader task.
        new FrescoInitTask().run();
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        BridgeManager.registerUserService(new DefaultUserBridge());
        BridgeManager.registerHomeService(HomeService.getInstance());
        BridgeManager.registerPageRouterBridge(new PageRouterBridgeImpl());
        BridgeManager.registerReaderService(new ReaderBridgeImpl());
    }

    private String readChannel() {
        try {
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String channel = meta == null ? null : meta.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
