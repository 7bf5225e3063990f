/*
 * Binder client handler for an open device identifier service. asInterface wraps the raw binder in
 * the service stub. queryIdentifiers then makes two synchronous transactions on that proxy and
 * returns the identifier string paired with a boolean. A null argument yields null. Any failure,
 * checked or not, propagates unwrapped through rethrowUnchecked.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.util.Pair;

import cn.com.welvinor.android.imobiletracker.core.OpenDeviceIdentifierService;

public final class OpenDeviceIdProxy implements BinderServiceClient.Handler {
    public OpenDeviceIdProxy() {
    }

    @Override
    public Object asInterface(IBinder iBinder) {
        return OpenDeviceIdentifierService.Stub.asInterface(iBinder);
    }

    @Override
    public Object queryIdentifiers(Object obj) {
        try {
            Pair pairA = null;
            if (obj != null) {
                // The argument must be the proxy built by asInterface; any other type throws
                // ClassCastException, which the catch rethrows as is.
                OpenDeviceIdentifierService.Stub.Proxy2 openDeviceIdentifierProxy = (OpenDeviceIdentifierService.Stub.Proxy2) obj;
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                boolean z = true;
                String string;
                // Transaction 1 returns the identifier string.
                try {
                    // The remote stub checks this interface token before handling the call.
                    parcelObtain.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    openDeviceIdentifierProxy.asBinder().transact(1, parcelObtain, parcelObtain2, 0);
                    // Rethrows any exception the remote side wrote into the reply, before the
                    // result is read.
                    parcelObtain2.readException();
                    string = parcelObtain2.readString();
                } finally {
                    // Both parcels return to the pool even when the transaction throws.
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
                Parcel parcelObtain3 = Parcel.obtain();
                Parcel parcelObtain4 = Parcel.obtain();
                boolean z2;
                // Transaction 2 returns a boolean flag as an int.
                try {
                    parcelObtain3.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    openDeviceIdentifierProxy.asBinder().transact(2, parcelObtain3, parcelObtain4, 0);
                    parcelObtain4.readException();
                    // z starts as true and is cleared only on 0, so any non-zero int means true.
                    if (parcelObtain4.readInt() == 0) {
                        z = false;
                    }
                    z2 = z;
                } finally {
                    parcelObtain4.recycle();
                    parcelObtain3.recycle();
                }
                // For a reply of "abc" and 1, the result is Pair("abc", true).
                pairA = new Pair(string, Boolean.valueOf(z2));
            }
            return pairA;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows checked binder exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
