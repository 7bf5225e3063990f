package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

/**
 * Reports the install's channel to the channel-report SDK, an outside service not rebuilt here: it only logs the channel.
 */
public class ChannelReportTask extends BaseTask {
    public final String channel;

    public ChannelReportTask(String channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        LogCat.d("ChannelReportTask", "channel " + channel);
    }
}
