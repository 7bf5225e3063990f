/*
 * Caches text layouts keyed by the text they were built from. A single shared instance serves
 * StaticLayout. get, put and remove synchronize on the cache object.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 排版缓存类，按文字缓存Layout
 */
public class LayoutCache<T extends Layout> {

    public static LayoutCache<StaticLayout> sharedInstance = new LayoutCache<StaticLayout>();

    /**
     * WeakHashMap holds keys weakly, so an entry can vanish once its text is no longer strongly
     * referenced elsewhere; code that touches this public field directly bypasses the
     * synchronization.
     */
    public final Map<CharSequence, T> cache = new WeakHashMap<CharSequence, T>();

    /**
     * 获取Layout
     *
     * @param text 文字
     * @return layout
     */
    public synchronized T get(CharSequence text) {
        return cache.get(text);
    }

    /**
     * 缓存Layout
     *
     * @param text   文字
     * @param layout layout
     */
    public synchronized void put(CharSequence text, T layout) {
        cache.put(text, layout);
    }

    public synchronized T remove(CharSequence text) {
        return cache.remove(text);
    }
}
