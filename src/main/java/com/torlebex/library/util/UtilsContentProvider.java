/*
 * Registers the application context with AppContext2 as a side effect of Android creating this
 * provider, which happens during app start-up before Application.onCreate. It serves no data:
 * query and insert return null, update and delete report 0 rows, and getType returns an empty
 * string.
 */
package com.torlebex.library.util;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AppContext2;

/**
 * 类描述：android provider 提供器
 *
 */
public class UtilsContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // getContext can be null before the provider is attached, in which case initialization is
        // skipped but creation still reports success.
        if (getContext() != null) {
            AppContext2.init((Application) getContext().getApplicationContext());
        }
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return "";
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }
}
