/*
 * Supplies no binder: getBinder always returns null.
 */
package unnamed;

import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;

public class BinderProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IBinder getBinder() {
        return null;
    }
}
