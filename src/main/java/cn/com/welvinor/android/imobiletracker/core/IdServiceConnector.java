package cn.com.welvinor.android.imobiletracker.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Binds a vendor's id service once and hands the id that its binder gives to an OaidCallback; a
 * refused bind, an error or an empty id is a failure. The service is unbound after the read.
 */
public final class IdServiceConnector implements ServiceConnection {

    /** Reads the id from the bound service's binder. */
    public interface ServiceCallback {
        @Nullable
        String getOaid(@NotNull IBinder binder) throws RemoteException;
    }

    public static final Companion Companion = new Companion();

    private final Context context;
    private final OaidCallback callback;
    private final ServiceCallback reader;

    private IdServiceConnector(Context context, OaidCallback callback, ServiceCallback reader) {
        this.context = context;
        this.callback = callback;
        this.reader = reader;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            String id = reader.getOaid(service);
            if (id == null || id.isEmpty()) {
                callback.onFailure();
            } else {
                callback.onOaidReceived(id);
            }
        } catch (Throwable t) {
            callback.onFailure();
        } finally {
            try {
                context.unbindService(this);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public static final class Companion {
        private Companion() {
        }

        public void connect(@NotNull Context context, @NotNull Intent intent, @NotNull OaidCallback callback, @NotNull ServiceCallback reader) {
            IdServiceConnector connection = new IdServiceConnector(context, callback, reader);
            try {
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    return;
                }
                context.unbindService(connection);
            } catch (Throwable ignored) {
            }
            callback.onFailure();
        }
    }
}
