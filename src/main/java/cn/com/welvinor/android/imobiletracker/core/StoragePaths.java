/*
 * Computes the directories the tracker writes to: a config and key directory under an external or
 * data base, fixed once at class load, and a per-app directory under the app's files dir, resolved
 * lazily from the TrackerState context and cached once found.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class StoragePaths {

    public static final StoragePaths INSTANCE = new StoragePaths();

    @SuppressLint({"SdCardPath"})
    @NotNull
    private static final String baseDir;

    private static final String configDir;

    @NotNull
    private static final String keyDir;

    private static String cachedFilesDir;

    @NotNull
    private static final String packagesDir;

    static {
        String absolutePath;
        String absolutePath2;
        // With storage mounted, API below 29 uses the external storage root, or "/sdcard" if that
        // is null, and API 29 or later uses an empty base; when storage is not mounted, the data
        // directory is used.
        if (Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
            if (Build.VERSION.SDK_INT < 29) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory == null || (absolutePath2 = externalStorageDirectory.getAbsolutePath()) == null) {
                    absolutePath2 = "/sdcard";
                }
            } else {
                absolutePath2 = "";
            }
            absolutePath = absolutePath2;
        } else {
            absolutePath = Environment.getDataDirectory().getAbsolutePath();
        }
        baseDir = absolutePath != null ? absolutePath : "/sdcard";
        configDir = baseDir + "/Android/data/.irssdk/config";
        keyDir = configDir + "/ecc28c76952f27b0732ed090a61b29f5";
        cachedFilesDir = "";
        // This runs once at class initialization, so if TrackerState holds no context at that
        // moment, packagesDir stays "/irssdk/packages" for the rest of the process.
        packagesDir = getSdkDir() + "/packages";
    }

    private StoragePaths() {
    }

    @NotNull
    public static final String getKeyDir() {
        return keyDir;
    }

    @NotNull
    public static final String getSdkDir() {
        // An empty cache means no files dir has been found yet; it is retried on each call until a
        // context is available, and meanwhile the result is "/irssdk".
        if (cachedFilesDir.length() == 0) {
            String absolutePath = null;
            Context context = TrackerState.getContext();
            if (context != null) {
                File filesDir = context.getFilesDir();
                if (filesDir != null) {
                    absolutePath = filesDir.getAbsolutePath();
                }
            }
            if (absolutePath == null) {
                absolutePath = "";
            }
            cachedFilesDir = absolutePath;
        }
        return cachedFilesDir + "/irssdk";
    }

    @NotNull
    public static final String getPackagesDir() {
        return packagesDir;
    }
}
