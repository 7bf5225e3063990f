/*
 * Reads the device clock as server time through a stored offset, and keeps one application
 * context. Example: setServerTime(5000) at local 4000 stores 1000, so a later local 4500 reads as
 * 5500. Until setServerTime is called the offset is 0, and server time equals local time.
 */
package unnamed;

import android.content.Context;

public class ServerTimeManager {
    public Context context = null;
    public long serverTimeOffset = 0;
    public static final ServerTimeManager INSTANCE = new ServerTimeManager();

    public static ServerTimeManager getInstance() {
        return INSTANCE;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + this.serverTimeOffset;
    }

    public String getServerTimeString() {
        return "" + getServerTime();
    }

    public void setServerTime(long serverTime) {
        this.serverTimeOffset = serverTime - System.currentTimeMillis();
    }

    /**
     * Only the first non-null context is kept, and its application context is preferred. Later
     * calls change nothing.
     */
    public synchronized void initContext(Context context) {
        if (this.context == null && context != null) {
            if (context.getApplicationContext() != null) {
                this.context = context.getApplicationContext();
            } else {
                this.context = context;
            }
        }
    }

    public Context getContext() {
        return this.context;
    }
}
