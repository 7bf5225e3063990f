/*
 * DidProvider for a vendor device-ID service. isSupported() tests for the service package.
 * requestOaid() binds to its fixed component through IdServiceConnector with an inline callback
 * that reads the ID via IDeviceIdService. The stored context is the one passed in only when it
 * already is the Application; otherwise it is that context's application context.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class CoolpadDidProvider implements DidProvider {

    final Context context;


    public CoolpadDidProvider(@NotNull Context context) {

        // The argument must be non-null, since getApplicationContext() is called on any
        // non-Application context.
        this.context = context instanceof Application ? context : context.getApplicationContext();

    }

    @Override
    public boolean isSupported() {
        try {
            // A missing package throws instead of returning null, and both the exception and a
            // null result map to false.
            if (context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void requestOaid(@NotNull OaidCallback callback) {
        Context local = context;
        // The intent carries no action, only an explicit component, so binding targets exactly
        // that service class.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
        IdServiceConnector.Companion.connect(local, intent, callback, new IdServiceConnector.ServiceCallback() {
            @Override
            @Nullable
            public String getOaid(@NotNull IBinder binder) throws RemoteException {
                try {
                    IDeviceIdService manager = IDeviceIdService.Stub.asInterface(binder);
                    if (manager == null) {
                        throw new Exception("IDeviceIdManager is null");
                    }
                    // The service's device id is the OAID. A null manager throws, and the exception
                    // is rethrown as is.
                    return manager.getDeviceId();
                } catch (Throwable th) {
                    // Rethrows the caught throwable as is, including the exception raised for a
                    // null manager.
                    throw sneakyThrow(th);
                }
            }

            // 原样抛出受检异常而无需声明
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // Never returns normally. The RuntimeException return type only lets callers write
                // "throw sneakyThrow(th)" so the compiler treats the path as ended.
                throw (T) thrown;
            }
        });
    }
}
