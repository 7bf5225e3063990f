/*
 * Checks the one-time move of SharedPreferences files into MMKV stores of the same name. Copied
 * values keep their types, the font cache key is not carried over, and the source file is left
 * empty. A second call must not import anything, so the test needs its calls in this order: it
 * writes again only after the first migrateStorage.
 */
package com.km.app.home.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewModelTest {
    @Test
    public void migrateStorageMovesTheOldFilesOnceAndDropsTheStaleKeys() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences old = app.getSharedPreferences("com.fcat.freader", 0);
        // The old file gets three kinds of value: a string, an int, and the cache key that must be
        // left behind. apply() updates the in-memory map at once, so the migration below already
        // sees them.
        old.edit().putString("KEY_USER_ID", "42").putInt("bg_index", 3).putString("font_cache_data", "x").apply();
        // A second file shows that more than one preferences file is moved, each into the MMKV
        // store named after it.
        app.getSharedPreferences("km-coin-sp", 0).edit().putLong("KEY_READ_COIN_CACHE", 7L).apply();

        LoadingViewModel vm = new LoadingViewModel();
        vm.migrateStorage();

        MMKV store = MMKV.mmkvWithID("com.fcat.freader");
        assertEquals("42", store.decodeString("KEY_USER_ID", null));
        assertEquals(3, store.decodeInt("bg_index", 0));
        assertNull("font cache is dropped", store.decodeString("font_cache_data", null));
        assertEquals(7L, MMKV.mmkvWithID("km-coin-sp").decodeLong("KEY_READ_COIN_CACHE", 0));
        // The migrated keys are removed from the source file, so getAll on it is empty.
        assertTrue(old.getAll().isEmpty());

        // Done once: later writes to the old file are not imported again.
        old.edit().putString("KEY_USER_ID", "43").apply();
        // After a new write of 43, the store still holds 42 and the old file keeps its new entry,
        // so the move is skipped rather than repeated.
        vm.migrateStorage();
        assertEquals("42", store.decodeString("KEY_USER_ID", null));
        assertFalse(old.getAll().isEmpty());
    }
}
