/*
 * Splits one String-keyed Cache2 into two stores by key: keys starting with Keep= go to an
 * unbounded HashMap, all others to a MaxSizeCache sized by the constructor. The Object-typed
 * Cache2 methods cast keys to String and delegate to synchronized Internal methods, which choose
 * the store by prefix, so each lookup goes to the store its prefix selects. size and getMaxSize
 * add both stores together. Each method first returns the PatchProxy redirect result when
 * isSupported is true.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.internal.Preconditions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class KeepPrefixCache<V> implements Cache2 {
    /**
     * Build such keys with toKeepKey; the match is case-sensitive and must be at the very start of
     * the key.
     */
    public static final String KEEP_PREFIX = "Keep=";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Nothing evicts from this map, so Keep= entries stay until removed or cleared.
     */
    public final Map<String, V> keepMap = new HashMap();
    public final Cache2<String, V> lruCache;

    /**
     * i sizes the unprefixed store only; Keep= entries are not counted against it.
     */
    public KeepPrefixCache(int i) {
        this.lruCache = new MaxSizeCache<>(i);
    }

    @NonNull
    public static String toKeepKey(@NonNull String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 14101, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null key throws NullPointerException with the message key == null; "user" becomes
        // "Keep=user".
        Preconditions.checkNotNull(str, "key == null");
        return KEEP_PREFIX + str;
    }

    @Override
    public Map asMap() {
        // Returns the Keep= map itself, outside the lock; unprefixed entries are not in it.
        return this.keepMap;
    }

    public synchronized boolean containsKeyInternal(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 14098, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null key throws NullPointerException at startsWith, before either store is consulted.
        return str.startsWith(KEEP_PREFIX) ? this.keepMap.containsKey(str) : this.lruCache.containsKey(str);
    }

    @Nullable
    public synchronized V getInternal(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 14095, new Class[]{String.class}, Object.class);
        if (proxy.isSupported) {
            return (V) proxy.result;
        }
        return str.startsWith(KEEP_PREFIX) ? this.keepMap.get(str) : this.lruCache.get(str);
    }

    @Override
    public synchronized void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both stores are emptied under one lock, so no synchronized reader sees one cleared and
        // not the other.
        this.lruCache.clear();
        this.keepMap.clear();
    }

    @Override
    public boolean containsKey(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14102, new Class[]{Object.class}, Boolean.TYPE);
        // A non-String key throws ClassCastException; the cast happens before containsKeyInternal
        // takes the lock.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : containsKeyInternal((String) obj);
    }

    @Nullable
    public synchronized V putInternal(String str, V v) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, v}, this, changeQuickRedirect, false, 14096, new Class[]{String.class, Object.class}, Object.class);
        if (proxy.isSupported) {
            return (V) proxy.result;
        }
        return str.startsWith(KEEP_PREFIX) ? this.keepMap.put(str, v) : this.lruCache.put(str, v);
    }

    @Nullable
    public synchronized V removeInternal(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 14097, new Class[]{String.class}, Object.class);
        if (proxy.isSupported) {
            return (V) proxy.result;
        }
        return str.startsWith(KEEP_PREFIX) ? this.keepMap.remove(str) : this.lruCache.remove(str);
    }

    @Override
    @Nullable
    public Object get(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14105, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : getInternal((String) obj);
    }

    @Override
    public synchronized int getMaxSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14094, new Class[0], Integer.TYPE);
        // Kept entries are added to the limit as they stand: a limit of 10 with 3 kept entries
        // gives 13.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.keepMap.size() + this.lruCache.getMaxSize();
    }

    @Override
    public synchronized Set<String> keySet() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14099, new Class[0], Set.class);
        if (proxy.isSupported) {
            return (Set) proxy.result;
        }
        Set<String> keySet = this.lruCache.keySet();
        // The kept keys are added to the set returned by the bounded store, giving one set for
        // both stores.
        keySet.addAll(this.keepMap.keySet());
        return keySet;
    }

    @Override
    @Nullable
    public Object put(Object obj, Object obj2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 14104, new Class[]{Object.class, Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : putInternal((String) obj, (V) obj2);
    }

    @Override
    @Nullable
    public Object remove(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 14103, new Class[]{Object.class}, Object.class);
        return proxy.isSupported ? proxy.result : removeInternal((String) obj);
    }

    @Override
    public synchronized int size() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14093, new Class[0], Integer.TYPE);
        // Counts entries, not the limit: 3 kept entries plus 7 in the bounded store give 10.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.keepMap.size() + this.lruCache.size();
    }
}
