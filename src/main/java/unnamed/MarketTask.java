package unnamed;

/**
 * Reports the start to the app-market SDK, an outside service not rebuilt here: a no-op.
 */
public class MarketTask extends BaseTask {
    @Override
    public void run() {
    }
}
