/*
 * Gives out one shared CacheHolder and the String-keyed Cache2 made by CacheFactory; both methods
 * return the PatchProxy redirect result instead when isSupported is true.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CacheHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The instance is created when this nested class is first initialized, which the JVM does
     * once, so every caller gets the same object.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final CacheHolder INSTANCE = new CacheHolder();

        public static CacheHolder getInstance() {
            return INSTANCE;
        }
    }

    public static CacheHolder getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13891, new Class[0], CacheHolder.class);
        return proxy.isSupported ? (CacheHolder) proxy.result : SingletonHolder.getInstance();
    }

    public Cache2<String, Object> getCache(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13892, new Class[]{Context.class}, Cache2.class);
        if (proxy.isSupported) {
            return (Cache2) proxy.result;
        }
        // Holds no cache itself; each call asks the factory again.
        return CacheFactory.getInstance().getCache(context);
    }
}
