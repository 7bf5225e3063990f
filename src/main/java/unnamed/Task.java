/*
 * Base unit of work: onPrepare is an optional no-op hook, execute must be implemented.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class Task {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onPrepare() {
    }

    public abstract void execute();
}
