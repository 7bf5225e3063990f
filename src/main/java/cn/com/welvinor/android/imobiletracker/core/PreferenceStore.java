/*
 * Typed wrapper over the app's private SharedPreferences file "iMobileTracker", which is opened
 * from the context that TrackerState returns. get and put choose the storage call from the runtime
 * type of the value. Integer, Long, String, Float and Boolean use the matching SharedPreferences
 * calls, while other objects are stored as Java serialization turned into Base64 text, and get
 * decodes that text only when its default is a List. Both methods swallow every error: get falls
 * back to its default and put does nothing.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public class PreferenceStore {

    private final String className = getClass().getSimpleName();
    /**
     * This stays null when no context was available at construction; getPreferences tries again
     * later.
     */
    @Nullable
    private SharedPreferences preferences;

    public PreferenceStore() {
        Context context = TrackerState.getContext();
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context == null ? null : context.getSharedPreferences("iMobileTracker", 0);
    }


    @Nullable
    public final SharedPreferences getPreferences() {

        try {
            // A store created before a context existed picks it up on a later call. Any exception
            // here yields null instead of propagating.
            if (this.preferences == null) {
                Context context = TrackerState.getContext();
                this.preferences = context == null ? null : context.getSharedPreferences("iMobileTracker", 0);
            }

            return this.preferences;
        } catch (Throwable throwable) {
            return null;
        }

    }

    /**
     * The default decides which type is read: get("n", 0) reads an int and get("n", 0L) reads a
     * long. A null default reaches the last branch and returns null. If the key holds a different
     * type, SharedPreferences throws ClassCastException, and the outer catch returns the default.
     */
    public final <T> T get(@NotNull String key, T value) {

        if (getPreferences() == null) {
            return value;
        } else {
            try {
                if (value instanceof Integer) {
                    return (T) Integer.valueOf(getPreferences().getInt(key, ((Integer) value).intValue()));
                } else if (value instanceof Long) {
                    return (T) Long.valueOf(getPreferences().getLong(key, ((Long) value).longValue()));
                } else if (value instanceof String) {
                    return (T) getPreferences().getString(key, (String) value);
                } else if (value instanceof Float) {
                    return (T) Float.valueOf(getPreferences().getFloat(key, ((Float) value).floatValue()));
                } else if (value instanceof Boolean) {
                    return (T) Boolean.valueOf(getPreferences().getBoolean(key, ((Boolean) value).booleanValue()));
                } else {
                    // A default of any other type is never looked up and comes back unchanged.
                    if (value instanceof List) {
                        // lists are stored as serialized objects in Base64 text
                        String encoded = getPreferences().getString(key, null);
                        List decoded = null;
                        ObjectInputStream ois = null;
                        // An absent key leaves encoded null, so the default is returned.
                        if (encoded != null) {
                            try {
                                byte[] bytes = Base64.decode(encoded);

                                ByteArrayInputStream input = new ByteArrayInputStream(bytes);
                                ois = new ObjectInputStream(input);
                                decoded = (List) ois.readObject();
                                ois.close();
                            } catch (Throwable throwable) {
                                // unreadable data: the default value is returned
                            } finally {
                                try {
                                    if (ois != null) {
                                        ois.close();
                                    }
                                } catch (Throwable throwable) {
                                }
                            }

                            // If readObject yields null, the default is kept.
                            if (null != decoded) {
                                value = (T) decoded;
                            }
                        }
                    }
                    return value;
                }
            } catch (Throwable throwable) {
                return value;
            }
        }

    }

    /**
     * A null value, or preferences that cannot be opened, leave the stored entry untouched;
     * nothing is removed. Each branch ends with apply, which updates the in-memory values at once
     * and writes to disk in the background.
     */
    public final void put(@NotNull String key, @Nullable Object value) {
        try {
            if (getPreferences() != null && value != null) {
                if (value instanceof Long) {
                    getPreferences().edit().putLong(key, ((Long) value).longValue()).apply();
                } else if (value instanceof Integer) {
                    getPreferences().edit().putInt(key, ((Integer) value).intValue()).apply();
                } else if (value instanceof String) {
                    getPreferences().edit().putString(key, (String) value).apply();
                } else if (value instanceof Float) {
                    getPreferences().edit().putFloat(key, ((Float) value).floatValue()).apply();
                } else if (value instanceof Boolean) {
                    getPreferences().edit().putBoolean(key, ((Boolean) value).booleanValue()).apply();
                } else {
                    // Any other type, such as a List, goes through serialize. If serialization
                    // fails, serialize returns null, and putString with a null value removes the
                    // key.
                    getPreferences().edit().putString(key, serialize(value)).apply();
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * 序列化对象
     */
    private static String serialize(Object obj) throws IOException {
        // The text is produced with this package's Base64.encode, and get reads it back with
        // Base64.decode.
        ObjectOutputStream oos = null;
        String serStr = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bytes);
            oos.writeObject(obj);
            String encoded = Base64.encode(bytes.toByteArray());
            oos.close();
            serStr = encoded;
        } catch (Throwable throwable) {
            // serialization failed: null is returned
        } finally {
            if (oos != null) {
                oos.close();
            }

        }

        return serStr;
    }

}
