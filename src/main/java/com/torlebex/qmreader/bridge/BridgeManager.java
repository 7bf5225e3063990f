package com.torlebex.qmreader.bridge;

import com.torlebex.qmreader.bridge.user.DefaultUserBridge;
import com.torlebex.qmreader.bridge.user.IUserBridge;

import unnamed.HomeService;

/**
 * Where one module finds the services of another: the application registers each implementation at start; a
 * service nobody registered answers with its default.
 */
public class BridgeManager {
    private static IUserBridge userService;
    private static HomeService homeService;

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
}
