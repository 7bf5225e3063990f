package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

/**
 * Starts the channel-tracking SDK for the install's channel, an outside service not rebuilt here: it only logs the channel.
 */
public class ChannelTrackTask extends BaseTask {
    public final String channel;

    public ChannelTrackTask(String channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        LogCat.d("ChannelTrackTask", "channel " + channel);
    }
}
