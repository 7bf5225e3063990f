/*
 * Converts a bound service binder into ZuiDeviceIdInterface, checks that the service reports
 * itself supported, and returns its getDeviceId value. A null interface or an unsupported service
 * becomes an exception. Every throwable is rethrown unchecked through sneakyThrow, so callers see
 * the original exception rather than a wrapper.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ZuiIdCallback implements IdServiceConnector.ServiceCallback {

    @Override
    @Nullable
    public final String getOaid(@NonNull IBinder service) throws RemoteException {
        try {
            ZuiDeviceIdInterface idInterface = ZuiDeviceIdInterface.Stub.asInterface(service);
            if (idInterface == null) {
                throw new Exception("IDeviceidInterface is null");
            }
            // The support check runs before getDeviceId, so an unsupported service fails with an
            // exception instead of returning its device id.
            if (!idInterface.isSupported()) {
                throw new Exception("IDeviceidInterface#isSupport return false");
            }
            return idInterface.getDeviceId();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
