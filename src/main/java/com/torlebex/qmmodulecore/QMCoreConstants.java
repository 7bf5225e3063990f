package com.torlebex.qmmodulecore;

public class QMCoreConstants {

    /**
     * The home screen's dialog slots; the ordinal is the priority, the first shows first.
     */
    public enum HOME_DIALOG {
        PRIVACY,
        HOME_SCREEN,
        NOBLE_GIFT
    }
}
