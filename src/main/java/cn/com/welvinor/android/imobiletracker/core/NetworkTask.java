/*
 * Runnable queued by NetworkReceiver after a connectivity change; it renames its thread with the
 * given name and, when a stored preference allows, logs the carrier type and runs
 * TrackerUtils.runPing.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.content.Intent;

import java.util.concurrent.ExecutorService;

public final class NetworkTask implements Runnable {

    final ExecutorService service;
    final String name;
    final NetworkReceiver receiver;
    final Intent intent;

    public NetworkTask(ExecutorService service, String name, NetworkReceiver receiver, Intent intent) {
        this.service = service;
        this.name = name;
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        try {
            Thread.currentThread().setName("irs_" + name);
            // IrsConfig.instance is used through its PreferenceStore type; both preference lookups
            // default to true when unset.
            PreferenceStore prefs = IrsConfig.instance;
            boolean enabled = prefs.get("cpwimn", true).booleanValue();
            if (enabled)
            {
                Logger logger = Logger.INSTANCE;
                // The first argument comes from a second preference; the entry is tagged "ping"
                // and carries the carrier type as text.
                logger.writeLog(prefs.get("cslwdpa", true).booleanValue(), "ping", String.valueOf(TrackerUtils.getCarrierType()));
                TrackerUtils.runPing();
            }

        } catch (Throwable ex) {
            Logger logger = Logger.INSTANCE;
            // Any failure, including from the ping, is logged and not rethrown to the executor.
            Logger.logError(ex);
        }

    }

}
