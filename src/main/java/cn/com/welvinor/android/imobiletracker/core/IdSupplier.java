/*
 * Defines the binder contract of an advertising-id service, with one call that reads the id and
 * one that sends a tracking flag. asInterface picks the local object inside this process and
 * otherwise wraps the binder in a Proxy. The Proxy writes the descriptor token and then the
 * arguments, and the Stub's onTransact reads them in that same order and answers in the layout the
 * Proxy expects.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the advertising-id service that GmsIdProvider binds (GmsIdCallback):
 * getOaid (code 1), setTrackingEnabled (code 2).
 */
public interface IdSupplier extends IInterface {
    String getOaid() throws RemoteException;

    void setTrackingEnabled(boolean enabled) throws RemoteException;

    abstract class Stub extends Binder implements IdSupplier {
        /**
         * Must match the descriptor the remote service enforces; otherwise its enforceInterface
         * fails the call.
         */
        static final String DESCRIPTOR = "cn.com.welvinor.android.imobiletracker.core.IdSupplier";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; callers must test before use.
         */
        public static IdSupplier asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IdSupplier ? (IdSupplier) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Here getOaid runs before writeNoException, so if it throws, the exception leaves
            // onTransact before any reply is written.
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                String oaid = getOaid();
                reply.writeNoException();
                reply.writeString(oaid);
                return true;
            }
            if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                // Any nonzero int means enabled, matching the Proxy, which writes 1 or 0.
                setTrackingEnabled(data.readInt() != 0);
                reply.writeNoException();
                return true;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static final class Proxy implements IdSupplier {
            private final IBinder remote;

            Proxy(IBinder remote) {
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
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setTrackingEnabled(boolean enabled) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The flag must follow the token, in the order the Stub reads it.
                    data.writeInt(enabled ? 1 : 0);
                    remote.transact(2, data, reply, 0);
                    // Nothing is returned, but readException still turns a remote failure into an
                    // exception for the caller.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
