/*
 * Binder IPC contract for a remote identifier service with three string queries: a device ID, an
 * ID for a package name, and an ID for a key. Callers turn the service's IBinder into this
 * interface with Stub.asInterface. That returns the local object when the service is in the same
 * process, and otherwise wraps the binder in Proxy2. Proxy2 writes each call into a Parcel tagged
 * with DESCRIPTOR and a transaction code, and Stub.onTransact reads the same layout on the service
 * side, so codes and argument order must agree on both ends.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface
{
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IDeviceIdService
    {
        /**
         * This interface token is written by every proxy call and checked by enforceInterface on
         * the receiving side. A call whose token differs is rejected.
         */
        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        /**
         * Transaction codes are the wire identity of each method, so renumbering them breaks calls
         * to an existing remote service.
         */
        static final int TRANSACTION_getAppId = 2;

        static final int TRANSACTION_getDeviceId = 1;

        static final int TRANSACTION_getIdByKey = 3;

        /**
         * Cast an IBinder object into an com.samsung.android.deviceidservice.IDeviceIdService interface,
         * generating a proxy if needed.
         */
        public static IDeviceIdService asInterface(IBinder obj)
        {
            // A null binder yields null rather than a proxy.
            if (obj == null)
            {
                return null;
            }
            // queryLocalInterface returns an object only when the binder is a local Binder
            // registered under this descriptor, which lets in-process calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && ((iin instanceof IDeviceIdService)))
            {
                return (IDeviceIdService) iin;
            }
            return new IDeviceIdService.Stub.Proxy2(obj);
        }

        /**
         * Return the default implementation of this
         * interface, if one has been set.
         */
        public static IDeviceIdService getDefaultImpl()
        {
            // This fallback is used by the proxies when transact reports that a code was not
            // handled. It stays null unless something assigns Proxy2.sDefaultImpl.
            return Stub.Proxy2.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            String descriptor = DESCRIPTOR;
            // Dispatch by code: 1 returns the device ID, 2 an ID for a package name, 3 an ID for a
            // key, and INTERFACE_TRANSACTION replies with the descriptor. Every other code goes to
            // Binder's default handling.
            if (code != TRANSACTION_getDeviceId)
            {
                if (code != TRANSACTION_getAppId)
                {
                    if (code != TRANSACTION_getIdByKey)
                    {
                        if (code == IBinder.INTERFACE_TRANSACTION)
                        {
                            reply.writeString(descriptor);
                            return true;
                        }
                        return super.onTransact(code, data, reply, flags);
                    }
                    else
                    {
                        // enforceInterface consumes the token first, so readString then reads the
                        // argument from the right position. It throws SecurityException on a
                        // mismatched token.
                        data.enforceInterface(descriptor);
                        String key = this.getIdByKey(data.readString());
                        // writeNoException must come before the result, because the proxy calls
                        // readException before it calls readString.
                        reply.writeNoException();
                        reply.writeString(key);
                        return true;
                    }
                }
                else
                {
                    data.enforceInterface(descriptor);
                    String packageName = this.getAppId(data.readString());
                    reply.writeNoException();
                    reply.writeString(packageName);
                    return true;
                }
            }
            else
            {
                data.enforceInterface(descriptor);
                String id = this.getDeviceId();
                reply.writeNoException();
                reply.writeString(id);
                return true;
            }
        }

        /**
         * Client-side object that forwards each call over the stored binder; apart from that
         * binder it holds no state.
         */
        public static final class Proxy2 implements IDeviceIdService
        {
            private IBinder remote;

            /**
             * This field is static and public, so one fallback is shared by every Proxy2 of this
             * interface.
             */
            public static IDeviceIdService sDefaultImpl;

            public Proxy2(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder()
            {
                return this.remote;
            }

            @Override
            public final String getAppId(String packageName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The write order is token, then argument, which is the order onTransact reads
                    // for code 2.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Flags 0 make a synchronous call that blocks until the reply is filled. A
                    // false result means the remote did not handle the code.
                    boolean status = this.remote.transact(TRANSACTION_getAppId, data, reply, 0);
                    if (!status)
                    {
                        if (Stub.getDefaultImpl() != null)
                        {
                            return Stub.getDefaultImpl().getAppId(packageName);
                        }
                    }
                    // readException rethrows an exception recorded by the service side, so a
                    // remote failure surfaces here instead of as a string.
                    reply.readException();
                    return reply.readString();
                }
                finally
                {
                    // Parcels come from a pool. Recycling both in finally returns them even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final String getDeviceId() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No argument follows the token for code 1.
                    boolean status = this.remote.transact(TRANSACTION_getDeviceId, data, reply, 0);
                    if (!status)
                    {
                        if (Stub.getDefaultImpl() != null)
                        {
                            return Stub.getDefaultImpl().getDeviceId();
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
            public final String getIdByKey(String key) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The key is the only argument for code 3.
                    data.writeString(key);
                    boolean status = this.remote.transact(TRANSACTION_getIdByKey, data, reply, 0);
                    if (!status)
                    {
                        if (Stub.getDefaultImpl() != null)
                        {
                            return Stub.getDefaultImpl().getIdByKey(key);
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
        }
    }

    /**
     * Over IPC this is transaction 2, with the package name as its single string argument.
     */
    public String getAppId(String packageName) throws RemoteException;

    public String getDeviceId() throws RemoteException;

    public String getIdByKey(String key) throws RemoteException;
}
