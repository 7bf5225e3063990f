/*
 * Defines a Binder interface for submitting a ParcelableRequest in three ways. sendRequest returns
 * a whole NetworkResponse by value. sendRequestWithListener also passes a
 * ParcelableNetworkListener binder and gets back a RemoteResponseHandler binder. openRequest gets
 * back a RemoteOpenRequest binder. Stub decodes incoming transactions and calls the
 * implementation, and Proxy2 encodes the same calls. Both use the same codes and the same
 * null-flag-then-parcelable layout.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteNetwork extends IInterface {
    RemoteOpenRequest openRequest(ParcelableRequest parcelableRequest) throws RemoteException;

    NetworkResponse sendRequest(ParcelableRequest parcelableRequest) throws RemoteException;

    RemoteResponseHandler sendRequestWithListener(ParcelableRequest parcelableRequest, ParcelableNetworkListener parcelableNetworkListener) throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteNetwork {
        public static final String DESCRIPTOR = "anetwork.channel.aidl.RemoteNetwork";
        /**
         * These codes must match the constants passed to transact in Proxy2 and the branches in
         * onTransact.
         */
        public static final int TRANSACTION_sendRequest = 1;
        public static final int TRANSACTION_sendRequestWithListener = 2;
        public static final int TRANSACTION_openRequest = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteNetwork asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            // A local binder is returned as is; a remote one, or one whose local interface is of
            // another type, is wrapped in Proxy2. A null binder gives null.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteNetwork)) ? new Proxy2(binder) : (RemoteNetwork) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i == 1) {
                parcel.enforceInterface(DESCRIPTOR);
                // A zero flag hands sendRequest a null request, so implementations must accept
                // null.
                NetworkResponse sendRequest = sendRequest(parcel.readInt() != 0 ? ParcelableRequest.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                if (sendRequest != null) {
                    parcel2.writeInt(1);
                    // The flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object
                    // as a return value. The proxy reads the presence int first and only then
                    // calls NetworkResponse.CREATOR.
                    sendRequest.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            } else if (i == 2) {
                parcel.enforceInterface(DESCRIPTOR);
                // The listener is rebuilt from its binder. On a cross-process call it becomes a
                // ParcelableNetworkListener.Proxy2, whose methods call back into the caller's
                // process.
                RemoteResponseHandler sendRequestWithListener = sendRequestWithListener(parcel.readInt() != 0 ? ParcelableRequest.CREATOR.createFromParcel(parcel) : null, ParcelableNetworkListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                // Handler and open-request results cross as binders rather than copies, so the
                // caller talks to live objects in this process; null results are sent as a null
                // binder.
                parcel2.writeStrongBinder(sendRequestWithListener != null ? sendRequestWithListener.asBinder() : null);
                return true;
            } else if (i == 3) {
                parcel.enforceInterface(DESCRIPTOR);
                RemoteOpenRequest openRequest = openRequest(parcel.readInt() != 0 ? ParcelableRequest.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                parcel2.writeStrongBinder(openRequest != null ? openRequest.asBinder() : null);
                return true;
            } else if (i != 1598968902) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION; any other unknown code goes to
                // Binder's default handling.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Each method obtains a request and a reply parcel, transacts synchronously with flags 0,
         * and recycles both parcels in finally whether or not the call throws.
         */
        public static class Proxy2 implements RemoteNetwork {
            public IBinder binder2;

            public Proxy2(IBinder binder) {
                this.binder2 = binder;
            }

            @Override // anetwork.channel.aidl.RemoteNetwork
            public NetworkResponse sendRequest(ParcelableRequest parcelableRequest) throws RemoteException {
                Parcel obtain2 = Parcel.obtain();
                Parcel obtain = Parcel.obtain();
                try {
                    obtain2.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (parcelableRequest != null) {
                        obtain2.writeInt(1);
                        parcelableRequest.writeToParcel(obtain2, 0);
                    } else {
                        obtain2.writeInt(0);
                    }
                    this.binder2.transact(1, obtain2, obtain, 0);
                    obtain.readException();
                    // A non-zero presence int means a NetworkResponse follows; 0 gives null,
                    // mirroring the flag written in onTransact.
                    return obtain.readInt() != 0 ? NetworkResponse.CREATOR.createFromParcel(obtain) : null;
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
            }

            @Override // anetwork.channel.aidl.RemoteNetwork
            public RemoteResponseHandler sendRequestWithListener(ParcelableRequest parcelableRequest, ParcelableNetworkListener parcelableNetworkListener) throws RemoteException {
                Parcel obtain2 = Parcel.obtain();
                Parcel obtain = Parcel.obtain();
                try {
                    obtain2.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (parcelableRequest != null) {
                        obtain2.writeInt(1);
                        parcelableRequest.writeToParcel(obtain2, 0);
                    } else {
                        obtain2.writeInt(0);
                    }
                    obtain2.writeStrongBinder(parcelableNetworkListener != null ? parcelableNetworkListener.asBinder() : null);
                    this.binder2.transact(2, obtain2, obtain, 0);
                    obtain.readException();
                    // The reply holds only a binder, so the handler is a Binder reference into the
                    // remote process, not a copy.
                    return RemoteResponseHandler.Stub.asInterface(obtain.readStrongBinder());
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
            }

            @Override // anetwork.channel.aidl.RemoteNetwork
            public RemoteOpenRequest openRequest(ParcelableRequest parcelableRequest) throws RemoteException {
                Parcel obtain2 = Parcel.obtain();
                Parcel obtain = Parcel.obtain();
                try {
                    obtain2.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (parcelableRequest != null) {
                        obtain2.writeInt(1);
                        parcelableRequest.writeToParcel(obtain2, 0);
                    } else {
                        obtain2.writeInt(0);
                    }
                    this.binder2.transact(3, obtain2, obtain, 0);
                    obtain.readException();
                    // The returned binder, possibly null, is turned into a RemoteOpenRequest
                    // through that interface's Proxy2.asInterface.
                    return RemoteOpenRequest.Proxy2.asInterface(obtain.readStrongBinder());
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.binder2;
            }
        }
    }
}
