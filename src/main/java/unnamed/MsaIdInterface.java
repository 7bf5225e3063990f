/*
 * Binder interface for reading an ID string through the descriptor "com.bun.lib.MsaIdInterface".
 * asInterface hands back a same-process implementation directly and otherwise wraps the binder in
 * Proxy. Proxy.getId sends transaction 1 with the interface token and reads the reply string. If
 * the transaction is not handled and Proxy.defaultImpl has been set, getId asks that default
 * instead.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface {
    public static abstract class Stub extends Binder implements MsaIdInterface
    {
        public Stub() {
        }

        public static MsaIdInterface getDefault() {
            return Proxy.defaultImpl;
        }

        /**
         * A null binder gives null, and every non-local binder gets a new Proxy on each call.
         */
        public static MsaIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
            if (iInterface != null && iInterface instanceof MsaIdInterface) {
                return (MsaIdInterface)iInterface;
            }
            return new Proxy(iBinder);
        }

        public static class Proxy implements MsaIdInterface
        {
            public static MsaIdInterface defaultImpl;
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getId() throws RemoteException {
                // Both parcels are recycled in finally, so they go back to the pool on every path,
                // including when transact or readException throws.
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    final boolean transact = this.remote.transact(1, data, reply, 0);
                    // falls back to the default implementation when the remote call is not handled
                    if (!transact && MsaIdInterface.Stub.getDefault() != null) {
                        return ((Proxy) MsaIdInterface.Stub.getDefault()).getId();
                    }
                    // readException rethrows any exception the remote side wrote, and it must come
                    // before readString because the reply is read in order.
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
