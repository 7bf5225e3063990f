package unnamed;

import com.torlebex.qmuser.model.DisposablePreLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a page's data load before the page opens (a route handler calls preload); the page's view model takes the
 * loader back through PreLoaderFactory.create and gets the data it loaded.
 */
public class PreloadManager {
    private static final Map<Class<?>, DisposablePreLoader<?>> LOADERS = new HashMap<>();

    public static synchronized void preload(DisposablePreLoader<?> loader) {
        loader.startPreload();
        DisposablePreLoader<?> old = LOADERS.put(loader.getClass(), loader);
        if (old != null) {
            old.dispose();
        }
    }

    /** The preloaded loader of the class, handed out once; null if none waits. */
    static synchronized DisposablePreLoader<?> take(Class<?> type) {
        return LOADERS.remove(type);
    }
}
