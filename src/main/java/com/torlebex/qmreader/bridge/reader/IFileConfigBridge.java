package com.torlebex.qmreader.bridge.reader;

import android.content.Context;

/**
 * Where the app keeps its files.
 */
public interface IFileConfigBridge {
    /** The app's root folder for its own files. */
    String getRootPath(Context context);

    /** The folder of downloaded books; a book's file is this folder followed by its id. */
    String getAppDownloadBook(Context context);
}
