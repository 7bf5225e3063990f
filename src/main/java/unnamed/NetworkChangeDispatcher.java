/*
 * Keeps one process-wide list of receivers. The first register records the current network type
 * and starts listening for connectivity broadcasts. Each broadcast reads the type again, and
 * dispatch swaps it with the stored type under the lock. When the type has changed, dispatch calls
 * each public @OnNetworkChange method of every receiver with the new type and then the old type.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.torlebex.qmsdk.net.networkmonitor.NetworkType;
import com.torlebex.qmsdk.net.networkmonitor.OnNetworkChange;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells registered objects of connection changes: each method marked @OnNetworkChange is called
 * with the new and the old NetworkType (when onlyFromNoneToValid, only for NONE to a connection).
 */
public class NetworkChangeDispatcher {
    private static final NetworkChangeDispatcher INSTANCE = new NetworkChangeDispatcher();
    private final List<Object> receivers = new ArrayList<>();
    private NetworkType current;
    private boolean listening;

    public static NetworkChangeDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
        // Only the first register sets up the broadcast listener, and later calls only add to the
        // list.
        if (!listening) {
            listening = true;
            current = NetworkUtil.getNetworkType();
            AppContext.getContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    dispatch(NetworkUtil.getNetworkType());
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public synchronized void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    void dispatch(NetworkType newType) {
        NetworkType oldType;
        List<Object> targets;
        synchronized (this) {
            oldType = current;
            current = newType;
            // Working on a copy keeps the reflective calls outside the lock, and it lets callbacks
            // register or unregister without changing the list being iterated.
            targets = new ArrayList<>(receivers);
        }
        // An equal type calls nothing, for example a WIFI broadcast while WIFI is current, but the
        // stored type has still been replaced.
        if (newType == oldType) {
            return;
        }
        for (Object target : targets) {
            // getMethods lists only public methods, inherited ones included.
            for (Method method : target.getClass().getMethods()) {
                OnNetworkChange change = method.getAnnotation(OnNetworkChange.class);
                // With onlyFromNoneToValid, only a change from NONE to a connection passes. NONE
                // to WIFI is called, while WIFI to MOBILE and WIFI to NONE are skipped.
                if (change == null || (change.onlyFromNoneToValid() && (oldType != NetworkType.NONE || newType == NetworkType.NONE))) {
                    continue;
                }
                try {
                    method.invoke(target, newType, oldType);
                } catch (ReflectiveOperationException e) {
                    LogUtil2.log("NetworkChangeDispatcher", String.valueOf(e.getCause()));
                }
            }
        }
    }
}
