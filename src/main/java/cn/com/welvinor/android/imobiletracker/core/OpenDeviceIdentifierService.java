/*
 * Binder IPC contract for a remote service that reports an OAID string and whether tracking with
 * it is limited. Stub.asInterface returns the in-process implementation registered under
 * DESCRIPTOR if there is one, and otherwise a Proxy2 that sends calls over the binder. Proxy2 and
 * Stub.onTransact share the descriptor, codes 1 and 2, and the parcel layout, so any change has to
 * be made on both sides.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdentifierService extends IInterface
{
    public String getOaid() throws RemoteException;

    /**
     * Across IPC the flag travels as an int, where any nonzero value means true.
     */
    public boolean isLimited() throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public abstract static class Stub extends Binder implements OpenDeviceIdentifierService
    {
        /**
         * This must equal the token the remote service checks with enforceInterface.
         */
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        public static OpenDeviceIdentifierService getDefaultImpl() {
            return Stub.Proxy2.sDefaultImpl;
        }

        /**
         * Cast an IBinder object into an com.uodis.opendevice.aidl.OpenDeviceIdentifierService interface,
         * generating a proxy if needed.
         */
        public static OpenDeviceIdentifierService asInterface(IBinder obj)
        {
            // A null binder yields null rather than a proxy.
            if (obj == null)
            {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && ((iin instanceof OpenDeviceIdentifierService)))
            {
                return (OpenDeviceIdentifierService) iin;
            }
            return new OpenDeviceIdentifierService.Stub.Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            // Code 1 replies with the OAID string, code 2 with the limited flag as 1 or 0, and
            // INTERFACE_TRANSACTION with the descriptor. Other codes fall through to Binder.
            switch (code)
            {
                case TRANSACTION_getOAID:
                    data.enforceInterface(descriptor);
                    String oaid = this.getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case TRANSACTION_isOAIDTrackLimited:
                    data.enforceInterface(descriptor);
                    boolean limited = this.isLimited();
                    reply.writeNoException();
                    // The flag is written as an int because the proxy reads it back with readInt.
                    reply.writeInt(limited ? 1 : 0);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * These codes are the wire identity of each method and must match the remote service.
         */
        static final int TRANSACTION_getOAID = 1;
        static final int TRANSACTION_isOAIDTrackLimited = 2;

        public static final class Proxy2 implements OpenDeviceIdentifierService {

            private IBinder remote;
            /**
             * This static fallback is shared by every proxy of this interface and is consulted
             * only when transact returns false.
             */
            public static OpenDeviceIdentifierService sDefaultImpl;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder()
            {
                return this.remote;
            }

            @Override
            public final String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // This is a synchronous call with nothing written after the token.
                    boolean status = this.remote.transact(TRANSACTION_getOAID, data, reply, 0);
                    if (!status)
                    {
                        if (Stub.getDefaultImpl() != null)
                        {
                            return Stub.getDefaultImpl().getOaid();
                        }
                    }
                    // Any exception the service recorded is rethrown here before the string is
                    // read.
                    reply.readException();
                    return reply.readString();
                }
                finally
                {
                    // Both parcels go back to the pool even if the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final boolean isLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean status = this.remote.transact(TRANSACTION_isOAIDTrackLimited, data, reply, 0);
                    if (!status)
                    {
                        if (Stub.getDefaultImpl() != null) {
                            return Stub.getDefaultImpl().isLimited();
                        }
                    }
                    reply.readException();
                    // Any nonzero int counts as limited.
                    return reply.readInt() != 0;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }

}
