/*
 * Binder IPC contract for a remote identifier service with six queries: a device ID, a VAID, a
 * support check, and three lookups that each take one string argument. Stub.asInterface returns an
 * in-process implementation registered under DESCRIPTOR if there is one, and otherwise a Proxy2
 * wrapping the binder. Each Proxy2 method writes the interface token and its argument, makes a
 * synchronous transact, and reads an exception marker and then the result. Stub.onTransact reads
 * and writes the same layout, so the codes, descriptor and argument order must agree with the
 * remote service.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ZuiDeviceIdInterface extends IInterface
{
    public String getDeviceId() throws RemoteException;

    /**
     * Over IPC this is transaction 4, with the string as its only argument.
     */
    public String getAppId(String string) throws RemoteException;


    public String getVaid() throws RemoteException;

    public String getIdByKey(String string) throws RemoteException;

    /**
     * Across IPC the result travels as an int, where any nonzero value means true.
     */
    public boolean isSupported() throws RemoteException;

    public String getIdByPackage(String string) throws RemoteException;

    /** Local-side IPC implementation stub class. */
    public abstract static class Stub extends Binder implements ZuiDeviceIdInterface
    {
        /**
         * This token is written by each proxy call and checked by the remote service's
         * enforceInterface.
         */
        private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
        public static ZuiDeviceIdInterface asInterface(IBinder obj)
        {
            // A null binder yields null rather than a proxy.
            if (obj == null)
            {
                return null;
            }
            // A local Binder registered under this descriptor is returned directly, which skips
            // parceling for in-process calls.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && ((iin instanceof ZuiDeviceIdInterface)))
            {
                return (ZuiDeviceIdInterface) iin;
            }
            return new ZuiDeviceIdInterface.Stub.Proxy2(obj);
        }

        /**
         * Returns the fallback stored in the static Proxy2 field. The proxies use it only when
         * transact reports that a code was not handled.
         */
        public static ZuiDeviceIdInterface getDefaultImpl() {
            return ZuiDeviceIdInterface.Stub.Proxy2.sDefaultImpl;
        }
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            // Codes map to 1 device ID, 2 VAID, 3 isSupported, 4 app ID, 5 key lookup and 6
            // package lookup. INTERFACE_TRANSACTION replies with the descriptor, and other codes
            // go to Binder.
            switch (code)
            {
                case TRANSACTION_getDeviceId:
                    // The token is checked before any argument is read, and a mismatch throws
                    // SecurityException.
                    data.enforceInterface(descriptor);
                    String deviceId = this.getDeviceId();
                    // writeNoException comes before the result because the proxy calls
                    // readException first.
                    reply.writeNoException();
                    reply.writeString(deviceId);
                    return true;
                case TRANSACTION_getAppId:
                    data.enforceInterface(descriptor);
                    // The single string argument is read after the token, which is the order the
                    // proxy writes it.
                    String appId = this.getAppId(data.readString());
                    reply.writeNoException();
                    reply.writeString(appId);
                    return true;
                case TRANSACTION_getVAID:
                    data.enforceInterface(descriptor);
                    String vaid = this.getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case TRANSACTION_getIdByKey:
                    data.enforceInterface(descriptor);
                    String key = this.getIdByKey(data.readString());
                    reply.writeNoException();
                    reply.writeString(key);
                    return true;
                case TRANSACTION_getIdByPackage:
                    data.enforceInterface(descriptor);
                    String idByPackage = this.getIdByPackage(data.readString());
                    reply.writeNoException();
                    reply.writeString(idByPackage);
                    return true;
                case TRANSACTION_isSupported:
                    data.enforceInterface(descriptor);
                    boolean supported = this.isSupported();
                    reply.writeNoException();
                    // The boolean is written as 1 or 0 because the proxy reads it with readInt.
                    reply.writeInt(supported ? 1 : 0);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The numbering does not follow declaration order, so each code must be kept matched to
         * the remote service rather than reordered.
         */
        static final int TRANSACTION_getDeviceId = 1;
        static final int TRANSACTION_getAppId = 4;
        static final int TRANSACTION_getVAID = 2;
        static final int TRANSACTION_getIdByKey = 5;
        static final int TRANSACTION_getIdByPackage = 6;
        static final int TRANSACTION_isSupported = 3;
        public static final class Proxy2 implements ZuiDeviceIdInterface {

            private IBinder remote;
            /**
             * This field is static, so one fallback is shared by every proxy of this interface.
             */
            public static ZuiDeviceIdInterface sDefaultImpl;
            public Proxy2(IBinder remote) {
                this.remote = remote;
            }
            @Override
            public final IBinder asBinder()
            {
                return this.remote;
            }

            @Override
            public final String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // This is a synchronous call with no argument after the token. A false result
                    // means the remote did not handle code 1.
                    boolean status = this.remote.transact(TRANSACTION_getDeviceId, data, reply, 0);
                    if (!status)
                    {
                        // Unqualified getDefaultImpl resolves to Stub's static method, because
                        // Proxy2 is nested inside Stub.
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().getDeviceId();
                        }
                    }
                    // An exception the service recorded is rethrown here before the string is
                    // read.
                    reply.readException();
                    return reply.readString();
                }
                finally
                {
                    // Both parcels are returned to the pool in finally, even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getVaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Code 2 carries no argument, only the token.
                    boolean status = this.remote.transact(TRANSACTION_getVAID, data, reply, 0);
                    if (!status)
                    {
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().getVaid();
                        }
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
        public final boolean isSupported() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                // Code 3 carries no argument, and the reply holds an int rather than a string.
                boolean status = this.remote.transact(TRANSACTION_isSupported, data, reply, 0);
                if (!status)
                {
                    if (getDefaultImpl() != null)
                    {
                        return getDefaultImpl().isSupported();
                    }
                }
                reply.readException();
                // Any nonzero int counts as supported.
                return reply.readInt() != 0;
            }
            finally
            {
                reply.recycle();
                data.recycle();
            }
        }

            @Override
            public final String getAppId(String paramString) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The argument goes after the token, which is where onTransact reads it for
                    // code 4.
                    data.writeString(paramString);
                    boolean status = this.remote.transact(TRANSACTION_getAppId, data, reply, 0);
                    if (!status)
                    {
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().getAppId(paramString);
                        }
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getIdByKey(String paramString) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The key is the only argument for code 5.
                    data.writeString(paramString);
                    boolean status = this.remote.transact(TRANSACTION_getIdByKey, data, reply, 0);
                    if (!status)
                    {
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().getIdByKey(paramString);
                        }
                    }
                    reply.readException();
                    return reply.readString();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getIdByPackage(String paramString) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The string is the only argument for code 6.
                    data.writeString(paramString);
                    boolean status = this.remote.transact(TRANSACTION_getIdByPackage, data, reply, 0);
                    if (!status)
                    {
                        if (getDefaultImpl() != null) {
                            return getDefaultImpl().getIdByPackage(paramString);
                        }
                    }
                    reply.readException();
                    // The string is read only after readException has confirmed that the service
                    // recorded no error.
                    return reply.readString();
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
