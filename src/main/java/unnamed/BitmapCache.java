/*
 * Caches decoded bitmaps by path and scale, holding each bitmap only through a weak reference so
 * it can be garbage-collected. `decodeBitmap` finds or creates the entry under the cache's lock.
 * The entry's own synchronized `decode` then returns the live bitmap, or decodes the supplied
 * bytes (falling back to reading the path) and resizes the result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class BitmapCache {
    /**
     * Entries are added but never removed, so one entry remains for each path and scale ever
     * requested; only the bitmaps inside them can be reclaimed.
     */
    public HashMap<String, CacheEntry> cache = new HashMap();

    public String buildKey(String path, float scale) {
        // The key joins the path and the float scale, e.g. "a.png" with 0.5 gives "a.png_0.5".
        // Width and height are not part of the key, so a later call with other dimensions reuses
        // the size stored by the first call.
        return path + "_" + scale;
    }

    public Bitmap decodeBitmap(String path, float scale, int width, int height, byte[] buf) {
        CacheEntry entry = getOrCreateEntry(path, scale, width, height);
        return entry.decode(buf);
    }

    public final CacheEntry getOrCreateEntry(String path, float scale, int width, int height) {
        String key = buildKey(path, scale);
        synchronized (this) {
            // Checking and inserting under one lock makes concurrent callers for the same key
            // share a single entry.
            if (cache.get(key) == null) {
                CacheEntry entry = new CacheEntry(path, scale, width, height);
                cache.put(key, entry);
            }
            return cache.get(key);
        }
    }

    public class CacheEntry {
        public WeakReference<Bitmap> ref;
        public String path;
        public float scale;
        public int width;
        public int height;

        public CacheEntry(String path, float scale, int width, int height) {
            this.path = path;
            this.scale = scale;
            this.width = width;
            this.height = height;
        }

        public synchronized Bitmap decode(byte[] buf) {
            if (ref != null) {
                Bitmap map = ref.get();
                if (map != null && !map.isRecycled())
                    return map;
            }

            // With no live cached bitmap and no bytes supplied, the method returns null without
            // decoding anything.
            if(buf == null) return null;
            Bitmap map = android.graphics.BitmapFactory.decodeByteArray(buf, 0, buf.length);
            if (map == null) {
                byte[] mmdata = new AssetLoader().readBytes(path);
                map = android.graphics.BitmapFactory.decodeByteArray(mmdata, 0, mmdata.length);
            }
            if (map == null) return null;
            // 480x854 的尺寸始终按目标宽高缩放
            if (scale == -1f || (width == 480 && height == 854)) {
                if (map.getWidth() != width || map.getHeight() != height) {
                    Bitmap bmp = Bitmap.createScaledBitmap(map, width, height, true);
                    // The unscaled source is recycled once the resized copy exists, so only the
                    // resized bitmap stays in use.
                    map.recycle();
                    map = bmp;
                }
            } else {
                if (scale != 1f) {
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    Bitmap bmp = Bitmap.createBitmap(map,
                            0, 0, map.getWidth(), map.getHeight(), matrix, true);
                    map.recycle();
                    map = bmp;
                }
            }
            ref = new WeakReference(map);
            return ref.get();
        }
    }
}
