package com.torlebex.qmreader.reader;

import android.app.Application;
import android.os.Handler;

import unnamed.AppContext;

/**
 * The reader module's view of the application: context, main-thread handler and debug flag (AppContext's).
 */
public class ReaderApplicationLike {
    public static Application getContext() {
        return AppContext.getContext();
    }

    public static Handler getMainThreadHandler() {
        return AppContext.getMainHandler();
    }

    public static boolean isDebug() {
        return AppContext.isDebug();
    }
    public static Object getInitModel() { return null; }

}
