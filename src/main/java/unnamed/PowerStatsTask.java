/*
 * Runnable that passes its context, start time and flag to PowerStatsWriter.write when run.
 */
package unnamed;

import android.content.Context;

public class PowerStatsTask implements Runnable {

    public final boolean flag;

    public final Context context;

    public final long startTime;

    public PowerStatsTask(Context context, long startTime, boolean flag) {
        this.context = context;
        this.startTime = startTime;
        this.flag = flag;
    }

    @Override
    public void run() {
        // An Exception from the write is logged by its message and is not rethrown out of run.
        try {
            PowerStatsWriter.write(context, startTime, flag);
        } catch (Exception e) {
            LogUtil.error("PowerStatsSP onReceiveMsg exception: " + e.getMessage());
        }

    }
}
