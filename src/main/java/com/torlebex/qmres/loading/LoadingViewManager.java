package com.torlebex.qmres.loading;

public class LoadingViewManager {
    public static Object getLoadingView() { return null; }

    public static void removeLoadingView() {}

    public static boolean hasLoadingView() { return false; }

}
