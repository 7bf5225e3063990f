package unnamed;

import com.torlebex.qmuser.model.DisposablePreLoader;

/**
 * Gives a page its loader: the one a route handler preloaded, else a new one.
 */
public class PreLoaderFactory {
    public static <T extends DisposablePreLoader<?>> T create(Class<T> type) {
        DisposablePreLoader<?> loader = PreloadManager.take(type);
        if (loader != null) {
            return type.cast(loader);
        }
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
