/*
 * Reads the OAID from a bound service binder for IdServiceConnector: the binder is wrapped as
 * IDidAidlService, checked with isSupport(), then queried with getOaid(). A null wrapper or an
 * unsupported service becomes an exception, so the caller sees one failure path instead of a null
 * OAID.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.os.IBinder;
import android.os.RemoteException;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

public final class AsusDidCallback implements IdServiceConnector.ServiceCallback {
    @Override
    @Nullable
    public String getOaid(@NotNull IBinder binder) throws RemoteException {
        try {
            IDidAidlService asInterface = IDidAidlService.Stub.asInterface(binder);
            if (asInterface == null) {
                throw new Exception("IDidAidlInterface is null");
            }
            if (!asInterface.isSupport()) {
                throw new Exception("IDidAidlInterface#isSupport return false");
            }
            return asInterface.getOaid();
        } catch (Throwable th) {
            // The original throwable leaves unchanged, checked or not.
            throw sneakyThrow(th);
        }
    }

    // 原样抛出受检异常而无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
