/*
 * Bounds a map to maxSize entries in access order, evicting the least recently read or written
 * entry after each insertion. Every method that touches the map, except asMap, is synchronized on
 * the cache itself.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps at most maxSize entries; the least recently used one goes first.
 */
public class MaxSizeCache<K, V> implements Cache2<K, V> {
    private final int maxSize;
    private final LinkedHashMap<K, V> map;

    public MaxSizeCache(int maxSize) {
        this.maxSize = maxSize;
        // The third argument, true, selects access order, so a get also moves its key to the
        // newest end.
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Checked after each insertion. With maxSize 2, a third put makes the size 3, so
                // the eldest goes and 2 remain; with maxSize 0, the new entry itself is dropped.
                return size() > MaxSizeCache.this.maxSize;
            }
        };
    }

    @Override
    public synchronized V get(Object key) {
        return map.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public synchronized V remove(Object key) {
        return map.remove(key);
    }

    @Override
    public synchronized boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }

    @Override
    public synchronized int size() {
        return map.size();
    }

    @Override
    public int getMaxSize() {
        return maxSize;
    }

    /** A copy, so callers may add to it. */
    @Override
    public synchronized Set<K> keySet() {
        return new HashSet<>(map.keySet());
    }

    @Override
    public Map<K, V> asMap() {
        // Returns the backing map itself, not a copy, and calls made through it do not take this
        // cache's lock.
        return map;
    }
}
