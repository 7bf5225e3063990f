/*
 * A static registry through which modules reach each other's services. Each register method
 * overwrites a field. Each getter returns its field, and most first create, store and return a
 * default when the field is null. A default made before registration is therefore replaced by a
 * later register call. getReaderService and getPageRouterBridge have no default and return null
 * until something is registered.
 */
package com.torlebex.qmreader.bridge;

import com.torlebex.qmreader.bridge.ad.AdServiceStandIn;
import com.torlebex.qmreader.bridge.ad.IAdServiceBridge;

import android.content.Context;

import com.torlebex.qmreader.bridge.app.IAppUserInfoBridge;
import com.torlebex.qmreader.bridge.bookstore.IBookstoreBridge;
import com.torlebex.qmreader.bridge.reader.DefaultSpCacheBridge;
import com.torlebex.qmreader.bridge.reader.IFileConfigBridge;
import com.torlebex.qmreader.bridge.reader.IPageRouterBridge;
import com.torlebex.qmreader.bridge.reader.IReaderBridge;
import com.torlebex.qmreader.bridge.reader.ISpCacheBridge;
import com.torlebex.qmreader.bridge.user.DefaultUserBridge;
import com.torlebex.qmreader.bridge.user.IUserBridge;
import com.torlebex.qmreader.bridge.voice.DefaultVoiceBridge;
import com.torlebex.qmreader.bridge.voice.IVoiceBridge;

import unnamed.AppUserInfoBridgeImpl;
import unnamed.HomeService;

/**
 * Where one module finds the services of another: the application registers each implementation at start; a
 * service nobody registered answers with its default.
 */
public class BridgeManager {
    private static IUserBridge userService;
    private static HomeService homeService;
    private static IAppUserInfoBridge appUserBridge;
    private static ISpCacheBridge spCacheBridge;
    private static IVoiceBridge voiceBridge;
    private static IPageRouterBridge pageRouterBridge;
    private static IBookstoreBridge bookstoreService;
    private static IReaderBridge<?> readerService;
    private static IFileConfigBridge fileConfigBridge;

    public static void registerUserService(IUserBridge service) {
        userService = service;
    }

    public static IUserBridge getUserService() {
        if (userService == null) {
            userService = new DefaultUserBridge();
        }
        return userService;
    }

    public static void registerHomeService(HomeService service) {
        homeService = service;
    }

    public static HomeService getHomeService() {
        if (homeService == null) {
            // The default is HomeService's own instance from getInstance, not a new object.
            homeService = HomeService.getInstance();
        }
        return homeService;
    }

    /**
     * appUserBridge, spCacheBridge and voiceBridge have no register method in this class, so these
     * getters always hand out their default, made on the first call.
     */
    public static IAppUserInfoBridge getAppUserBridge() {
        if (appUserBridge == null) {
            appUserBridge = new AppUserInfoBridgeImpl();
        }
        return appUserBridge;
    }

    public static ISpCacheBridge getSpCacheBridge() {
        if (spCacheBridge == null) {
            spCacheBridge = new DefaultSpCacheBridge();
        }
        return spCacheBridge;
    }

    public static IVoiceBridge getVoiceBridge() {
        if (voiceBridge == null) {
            voiceBridge = new DefaultVoiceBridge();
        }
        return voiceBridge;
    }

    public static void registerReaderService(IReaderBridge<?> service) {
        readerService = service;
    }

    /** The reader module's basic services, which the application registers at start. */
    public static IReaderBridge<?> getReaderService() {
        // Callers must handle null here, since no default is created.
        return readerService;
    }

    /** The app's file folders; unless one is registered, under the app's files folder. */
    public static IFileConfigBridge getFileConfig() {
        // No register method exists for this bridge, so the default below is the only one ever
        // used.
        if (fileConfigBridge == null) {
            fileConfigBridge = new IFileConfigBridge() {
                @Override
                public String getRootPath(Context context) {
                    return context.getFilesDir().getPath();
                }

                @Override
                public String getAppDownloadBook(Context context) {
                    // If getFilesDir() is R, this returns R + "/KmxsReader/book/", which ends in a
                    // slash so a file name can be appended directly.
                    return getRootPath(context) + "/KmxsReader/book/";
                }
            };
        }
        return fileConfigBridge;
    }

    public static void registerBookstoreService(IBookstoreBridge service) {
        bookstoreService = service;
    }

    /** The bookstore module's answers; until it registers, it has no ticket page. */
    public static IBookstoreBridge getBookstoreService() {
        if (bookstoreService == null) {
            // IBookstoreBridge has a single abstract method, which this lambda answers with null.
            bookstoreService = () -> null;
        }
        return bookstoreService;
    }

    public static void registerPageRouterBridge(IPageRouterBridge bridge) {
        pageRouterBridge = bridge;
    }

    /**
     * The page router the application registered, or null before it registers one.
     */
    public static IPageRouterBridge getPageRouterBridge() {
        return pageRouterBridge;
    }
    /**
     * Created when the class loads; there is no register method and no null check, so this
     * instance is always the one returned.
     */
    private static IAdServiceBridge adService = new AdServiceStandIn();

    public static IAdServiceBridge getADService() {
        return adService;
    }


}
