package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * The app's key-value store: one named file, kept in MMKV (the files migrateStorage fills). SharedPrefs,
 * PreferenceStore and KeyValueStore are the same store under the names their callers use; SharedPrefsHelper,
 * PreferenceFactory and PreferenceHelper hand them out by file name.
 */
public class CacheStorage {
    public static final String DEFAULT_NAME = "com.fcat.freader";
    private static final Gson GSON = new Gson();

    private final MMKV mmkv;

    public CacheStorage(Context context, String name) {
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(context != null ? context : AppContext.getContext());
        }
        this.mmkv = MMKV.mmkvWithID(name);
    }

    public String getString(String key, String defaultValue) {
        return mmkv.decodeString(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (value == null) {
            mmkv.remove(key);
        } else {
            mmkv.encode(key, value);
        }
    }

    public void saveString(String key, String value) {
        putString(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mmkv.encode(key, value);
    }

    public void saveInt(String key, int value) {
        putInt(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    public long getSavedLong(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public long readLong(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mmkv.encode(key, value);
    }

    public void saveLong(String key, long value) {
        putLong(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.decodeBool(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        mmkv.encode(key, value);
    }

    public void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public boolean contains(String key) {
        return mmkv.containsKey(key);
    }

    public void remove(String key) {
        mmkv.remove(key);
    }

    /** The store as SharedPreferences (MMKV is one). */
    public SharedPreferences getSharedPreferences() {
        return mmkv;
    }

    /** Changes several values at once; apply() or commit() writes them. */
    public SharedPreferences.Editor edit() {
        return mmkv.edit();
    }

    public String[] getAllKeys() {
        return mmkv.allKeys();
    }

    /** Stores an object as its JSON; null removes the key. */
    public void putObject(String key, Object value) {
        putString(key, value == null ? null : GSON.toJson(value));
    }

    public void save(String key, Object value) {
        putObject(key, value);
    }

    /** Reads an object stored by putObject, or null when absent or unreadable. */
    public <T> T getObject(String key, Class<T> type) {
        String json = getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void put(String key, Object value) {
        putObject(key, value);
    }

    public <T> T get(String key, Class<T> type) {
        return getObject(key, type);
    }

    public <T> T getGson(String key, Class<T> type) {
        return getObject(key, type);
    }

    public <T> void putList(String key, List<T> list) {
        putObject(key, list);
    }

    /** Reads a list stored by putList, or null when absent or unreadable. */
    public <T> List<T> getList(String key, Class<T> type) {
        String json = getString(key, null);
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
