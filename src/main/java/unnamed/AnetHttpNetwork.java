/*
 * A network class that passes its context and a fixed 0 to its base.
 */
package unnamed;

import android.content.Context;

public class AnetHttpNetwork extends AnetNetworkBase {
    public static final String NETWORK_NAME = "anet.HttpNetwork";

    public AnetHttpNetwork(Context context) {
        super(context, 0);
    }
}
