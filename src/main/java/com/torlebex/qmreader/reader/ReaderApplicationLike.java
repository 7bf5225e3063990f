package com.torlebex.qmreader.reader;

import android.app.Application;
import android.os.Handler;

import com.torlebex.qmreader.reader.model.InitModel;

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

    private static final InitModel INIT_MODEL = new InitModel();

    /** The reader module's start-up settings. */
    public static InitModel getInitModel() {
        return INIT_MODEL;
    }

    public static boolean isDebug() {
        return AppContext.isDebug();
    }
}
