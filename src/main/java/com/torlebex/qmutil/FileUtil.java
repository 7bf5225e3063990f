package com.torlebex.qmutil;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    /** Deletes the file or folder, with a folder's contents. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
