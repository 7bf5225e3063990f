package com.torlebex.qmutil.devices;

import android.os.Environment;

/** The device storage that downloads go to. */
public class SDCardUtil {
    /** Whether the external storage is mounted with at least minFreeBytes free. */
    public static boolean isSDCardAvailable(long minFreeBytes) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().getUsableSpace() >= minFreeBytes;
    }
}
