package unnamed;

/**
 * Starts the Sensors analytics SDK, an outside service not rebuilt here: a no-op.
 */
public class SensorInitTask extends BaseTask {
    @Override
    public void run() {
    }
}
