package unnamed;

/**
 * Starts the ad SDKs (splash and in-feed ads), an outside service not rebuilt here: a no-op.
 */
public class AdInitTask extends BaseTask {
    @Override
    public void run() {
    }
}
