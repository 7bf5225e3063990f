/*
 * Reads an identifier string from a bound service binder. It obtains an IdsSupplier, using the
 * binder directly if it is local or through a proxy otherwise, then calls getOaid and returns the
 * result. Any failure, including a null supplier or a null id, reaches the caller unchecked
 * through sneakyThrow.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CreatorIdCallback implements IdServiceConnector.ServiceCallback {

    @Override
    @Nullable
    public final String getOaid(@NonNull IBinder service) throws RemoteException {
        try {
            IdsSupplier supplier;
            if (service == null) {
                supplier = null;
            } else {
                // A same-process binder is cast directly; any other binder is wrapped in
                // IdsSupplier.Stub.Proxy so calls go through transactions.
                IInterface local = service.queryLocalInterface("com.android.creator.IdsSupplier");
                if (local != null && local instanceof IdsSupplier) {
                    supplier = (IdsSupplier) local;
                } else {
                    supplier = new IdsSupplier.Stub.Proxy(service);
                }
            }
            if (supplier == null) {
                throw new Exception("IdsSupplier is null");
            }
            String oaid = supplier.getOaid();
            if (oaid == null) {
                // A null id raises a Kotlin NullPointerException here, and the catch rethrows it,
                // so null never leaves this method.
                Intrinsics.throwNpe();
            }
            return oaid;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
