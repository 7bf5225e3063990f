/*
 * Defines a Binder interface that carries network progress, header, finish and state callbacks
 * across processes. A local implementation extends Stub, and the calling side uses Proxy2. Each
 * Proxy2 method writes the descriptor token and, before each parcelable argument, a presence flag.
 * It then transacts with a fixed code and reads any exception and return value. Stub.onTransact
 * reads the same layout in the same order and calls the implementation. The codes and argument
 * order must match on both sides, or the peer misreads the data.
 */
package anetwork.channel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelableNetworkListener extends IInterface {
    void onFinish(DefaultFinishEvent defaultFinishEvent) throws RemoteException;

    byte getState() throws RemoteException;

    void setCallback(RemoteCallback remoteCallback) throws RemoteException;

    boolean onHeaderReceived(int i, ParcelableHeader parcelableHeader) throws RemoteException;

    void onProgress(DefaultProgressEvent defaultProgressEvent) throws RemoteException;

    public static abstract class Stub extends Binder implements ParcelableNetworkListener {
        public static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableNetworkListener";
        /**
         * Codes 1 to 5 are the wire identifiers shared by the Proxy2 transact calls and the
         * onTransact branches; renumbering one side breaks any peer built from the other.
         */
        public static final int TRANSACTION_onProgress = 1;
        public static final int TRANSACTION_onFinish = 2;
        public static final int TRANSACTION_onHeaderReceived = 3;
        public static final int TRANSACTION_setCallback = 4;
        public static final int TRANSACTION_getState = 5;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly when the binder lives in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ParcelableNetworkListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A same-process binder yields the Stub itself, so calls skip parceling. Any other
            // binder, including one whose local interface has another type, is wrapped in a Proxy2
            // that sends transactions. A null binder gives null.
            IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ParcelableNetworkListener)) ? new Proxy2(binder) : (ParcelableNetworkListener) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Code 1 (onProgress) is handled after this if block. Codes 2 to 5 and the interface
            // query are tested inside it, and any other code falls to Binder's default handling.
            if (i != 1) {
                if (i == 2) {
                    // enforceInterface checks the token written by writeInterfaceToken, so a
                    // parcel meant for another interface is rejected before any argument is read.
                    parcel.enforceInterface(DESCRIPTOR);
                    // A leading int of 0 means the caller passed null; any other value means a
                    // DefaultFinishEvent follows.
                    onFinish(parcel.readInt() != 0 ? DefaultFinishEvent.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    return true;
                } else if (i == 3) {
                    parcel.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the int is read before the null
                    // flag and header, which is the order Proxy2 wrote them.
                    boolean onHeaderReceived = onHeaderReceived(parcel.readInt(), parcel.readInt() != 0 ? ParcelableHeader.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    // The boolean travels as an int after the no-exception marker: 1 for true, 0
                    // for false.
                    parcel2.writeInt(onHeaderReceived ? 1 : 0);
                    return true;
                } else if (i == 4) {
                    parcel.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a strong binder and is turned back into an
                    // interface; a null binder gives a null callback.
                    setCallback(RemoteCallback.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                } else if (i == 5) {
                    parcel.enforceInterface(DESCRIPTOR);
                    byte state = getState();
                    parcel2.writeNoException();
                    parcel2.writeByte(state);
                    return true;
                } else if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                } else {
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                }
            }
            parcel.enforceInterface(DESCRIPTOR);
            onProgress(parcel.readInt() != 0 ? DefaultProgressEvent.CREATOR.createFromParcel(parcel) : null);
            parcel2.writeNoException();
            return true;
        }

        public static class Proxy2 implements ParcelableNetworkListener {
            public IBinder binder2;

            public Proxy2(IBinder binder) {
                this.binder2 = binder;
            }

            @Override // anetwork.channel.aidl.ParcelableNetworkListener
            public void onProgress(DefaultProgressEvent defaultProgressEvent) throws RemoteException {
                Parcel obtain2 = Parcel.obtain();
                Parcel obtain = Parcel.obtain();
                try {
                    obtain2.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (defaultProgressEvent != null) {
                        obtain2.writeInt(1);
                        defaultProgressEvent.writeToParcel(obtain2, 0);
                    } else {
                        obtain2.writeInt(0);
                    }
                    // Flags 0 make this a two-way call that blocks until the remote onTransact
                    // returns. readException then rethrows any exception the remote side wrote.
                    this.binder2.transact(1, obtain2, obtain, 0);
                    obtain.readException();
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
            }

            @Override // anetwork.channel.aidl.ParcelableNetworkListener
            public void onFinish(DefaultFinishEvent defaultFinishEvent) throws RemoteException {
                Parcel obtain2 = Parcel.obtain();
                Parcel obtain = Parcel.obtain();
                try {
                    obtain2.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (defaultFinishEvent != null) {
                        obtain2.writeInt(1);
                        defaultFinishEvent.writeToParcel(obtain2, 0);
                    } else {
                        obtain2.writeInt(0);
                    }
                    this.binder2.transact(2, obtain2, obtain, 0);
                    obtain.readException();
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
            }

            @Override // anetwork.channel.aidl.ParcelableNetworkListener
            public boolean onHeaderReceived(int i, ParcelableHeader parcelableHeader) throws RemoteException {
                Parcel obtain2 = Parcel.obtain();
                Parcel obtain = Parcel.obtain();
                boolean z = false;
                try {
                    obtain2.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain2.writeInt(i);
                    if (parcelableHeader != null) {
                        obtain2.writeInt(1);
                        parcelableHeader.writeToParcel(obtain2, 0);
                    } else {
                        obtain2.writeInt(0);
                    }
                    this.binder2.transact(3, obtain2, obtain, 0);
                    obtain.readException();
                    // Any non-zero int counts as true, matching onTransact, which writes 1 or 0.
                    if (obtain.readInt() != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
            }

            @Override // anetwork.channel.aidl.ParcelableNetworkListener
            public void setCallback(RemoteCallback remoteCallback) throws RemoteException {
                Parcel obtain2 = Parcel.obtain();
                Parcel obtain = Parcel.obtain();
                try {
                    obtain2.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Only the callback's binder is sent; the receiver rebuilds an interface from
                    // it with RemoteCallback.Stub.asInterface.
                    obtain2.writeStrongBinder(remoteCallback != null ? remoteCallback.asBinder() : null);
                    this.binder2.transact(4, obtain2, obtain, 0);
                    obtain.readException();
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
            }

            @Override // anetwork.channel.aidl.ParcelableNetworkListener
            public byte getState() throws RemoteException {
                Parcel obtain2 = Parcel.obtain();
                Parcel obtain = Parcel.obtain();
                try {
                    obtain2.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.binder2.transact(5, obtain2, obtain, 0);
                    obtain.readException();
                    // The byte is read after readException because onTransact writes the
                    // no-exception marker before the state.
                    return obtain.readByte();
                } finally {
                    obtain.recycle();
                    obtain2.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so passing this proxy to another call sends
                // the original binder on.
                return this.binder2;
            }
        }
    }
}
