package com.torlebex.qmres.utils;

/**
 * The UI kit's resource settings. The loading views' Lottie animations are not in this build's
 * assets, so they show their progress bars.
 */
public class ResConfig {
    private static final ResConfig INSTANCE = new ResConfig();

    public static ResConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLoadingViewUseLottie() {
        return false;
    }
}
