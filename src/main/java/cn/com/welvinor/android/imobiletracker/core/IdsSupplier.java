/*
 * Defines a one-call binder contract for reading an id from a remote service. The Stub answers
 * code 1 with the id string, and the Proxy sends code 1 and reads that string back. There is no
 * asInterface here, so callers build a Proxy directly from the service's binder.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the "com.android.creator" id service (CreatorIdCallback): getOaid (code 1).
 */
public interface IdsSupplier extends IInterface {
    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements IdsSupplier {
        /**
         * Both sides must use this exact descriptor, or enforceInterface rejects the transaction.
         */
        static final String DESCRIPTOR = "com.android.creator.IdsSupplier";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 1 is handled; any other code falls through to Binder's default handling.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                String oaid = getOaid();
                reply.writeNoException();
                reply.writeString(oaid);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Public and built directly, since this Stub has no asInterface; a binder is always
         * wrapped, even one from this process.
         */
        public static final class Proxy implements IdsSupplier {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    // May return null when the service wrote no string.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
