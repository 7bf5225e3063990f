/*
 * Client-side binding for a remote interface. asInterface returns null for a null binder. It
 * returns the same-process object when the binder's local interface matches the descriptor string,
 * and otherwise wraps the binder in Proxy2. Proxy2 only stores the binder and hands it back from
 * asBinder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IDidAidlInterface extends IInterface {

    abstract class Stub extends Binder implements IDidAidlInterface {
        public static IDidAidlInterface asInterface(IBinder obj) {
            if (obj == null)
                return null;

            IInterface iin = obj.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            // The instanceof test keeps a local object registered under this descriptor but of
            // another type from being cast.
            if (iin != null && iin instanceof IDidAidlInterface) {
                return (IDidAidlInterface) iin;
            } else {
                return new Proxy2(obj);
            }
        }

        public static class Proxy2 implements IDidAidlInterface {

            public IBinder remote;
            public Proxy2(IBinder obj) {
                remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }

    }

}
