/*
 * BaseCache subclass that adds only a one-hour duration value of 3600000 ms.
 */
package unnamed;

import android.content.Context;

public class TimedCache extends BaseCache {
    public static int CACHE_DURATION_MS = 3600000;

    public TimedCache(Context context) {
        super(context);
    }
}
