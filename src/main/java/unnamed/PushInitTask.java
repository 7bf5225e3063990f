package unnamed;

/**
 * Registers with the push services, an outside service not rebuilt here: a no-op.
 */
public class PushInitTask extends BaseTask {
    @Override
    public void run() {
    }
}
