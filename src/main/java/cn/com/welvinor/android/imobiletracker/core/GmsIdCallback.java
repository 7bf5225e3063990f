/*
 * Turns a bound service binder into an IdSupplier, calls setTrackingEnabled(true) on it, then
 * returns its getOaid result. Any RemoteException from either call reaches the caller.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GmsIdCallback implements IdServiceConnector.ServiceCallback {

    @Override
    @Nullable
    public final String getOaid(@NonNull IBinder service) throws RemoteException {
        IdSupplier supplier = IdSupplier.Stub.asInterface(service);
        supplier.setTrackingEnabled(true);
        return supplier.getOaid();
    }

}
