package unnamed;

import android.os.IBinder;

/**
 * Holds the handler that a bound identifier service is read through.
 */
public final class BinderServiceClient {

    /**
     * Wraps the service's binder as its interface, then reads the identifiers from that interface.
     */
    public interface Handler {
        Object asInterface(IBinder iBinder);

        Object queryIdentifiers(Object obj);
    }
}
