package com.torlebex.qmres.utils;

/**
 * Whether the device counts as low-end, for pages that then load less while a list flings.
 */
public class PerformanceConfig {
    public static boolean isLowConfig;
}
