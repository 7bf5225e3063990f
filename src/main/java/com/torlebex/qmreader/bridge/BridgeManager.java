package com.torlebex.qmreader.bridge;

import com.torlebex.qmreader.bridge.app.DefaultAppUserInfoBridge;
import com.torlebex.qmreader.bridge.app.IAppUserInfoBridge;
import com.torlebex.qmreader.bridge.bookstore.IBookstoreBridge;
import com.torlebex.qmreader.bridge.reader.DefaultSpCacheBridge;
import com.torlebex.qmreader.bridge.reader.IPageRouterBridge;
import com.torlebex.qmreader.bridge.reader.ISpCacheBridge;
import com.torlebex.qmreader.bridge.user.DefaultUserBridge;
import com.torlebex.qmreader.bridge.user.IUserBridge;
import com.torlebex.qmreader.bridge.voice.DefaultVoiceBridge;
import com.torlebex.qmreader.bridge.voice.IVoiceBridge;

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
            homeService = HomeService.getInstance();
        }
        return homeService;
    }

    public static IAppUserInfoBridge getAppUserBridge() {
        if (appUserBridge == null) {
            appUserBridge = new DefaultAppUserInfoBridge();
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

    public static void registerBookstoreService(IBookstoreBridge service) {
        bookstoreService = service;
    }

    /** The bookstore module's answers; until it registers, it has no ticket page. */
    public static IBookstoreBridge getBookstoreService() {
        if (bookstoreService == null) {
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
}
