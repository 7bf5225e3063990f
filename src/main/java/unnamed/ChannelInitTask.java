package unnamed;

/**
 * Records the install's channel and sets up the device id for it (ChannelManager).
 */
public class ChannelInitTask extends BaseTask {
    public final String channel;

    public ChannelInitTask(String channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        ChannelManager.init(context, channel);
    }
}
