/*
 * Defines a two-call binder contract for a remote id service, with the usual Stub and Proxy pair.
 * asInterface returns the local object when the binder lives in this process, and otherwise a
 * Proxy that turns each call into a transaction. The Stub unpacks incoming codes 1 and 2 and
 * writes each reply in the layout the Proxy reads, so both sides must agree on the descriptor and
 * the codes.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the Asus id service (AsusDidCallback): isSupport (code 1), getOaid (code 2).
 */
public interface IDidAidlService extends IInterface {
    boolean isSupport() throws RemoteException;

    String getOaid() throws RemoteException;

    abstract class Stub extends Binder implements IDidAidlService {
        /**
         * Must equal the descriptor the remote side checks; a mismatch makes enforceInterface
         * there reject the call.
         */
        static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null, so callers must check the result before calling through it.
         */
        public static IDidAidlService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDidAidlService ? (IDidAidlService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code goes to Binder's default handling, which covers system transactions
            // such as interface queries.
            if (code == 1 || code == 2) {
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                if (code == 1) {
                    // The boolean travels as an int, 1 or 0, matching the Proxy's readInt() != 0.
                    reply.writeInt(isSupport() ? 1 : 0);
                } else {
                    reply.writeString(getOaid());
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements IDidAidlService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception the remote side wrote, before any value is read from
                    // the reply.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels come from a pool and go back in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
