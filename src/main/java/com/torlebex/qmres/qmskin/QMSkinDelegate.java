package com.torlebex.qmres.qmskin;

import unnamed.AccountManager2;

/**
 * The app's skin: day or night, as the user's theme setting says.
 */
public class QMSkinDelegate {
    private static final QMSkinDelegate INSTANCE = new QMSkinDelegate();

    public static QMSkinDelegate getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return AccountManager2.getInstance().isNightMode();
    }
}
