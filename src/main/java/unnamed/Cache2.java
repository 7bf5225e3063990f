package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * An in-memory cache of keyed values (KeepPrefixCache, MaxSizeCache).
 */
public interface Cache2<K, V> {
    V get(Object key);

    V put(K key, V value);

    V remove(Object key);

    boolean containsKey(Object key);

    void clear();

    int size();

    int getMaxSize();

    Set<K> keySet();

    Map<K, V> asMap();
}
