package unnamed;

/**
 * The runtime-permission step. The app asks for no permission at start (INTERNET and network state are granted
 * at install), so there is nothing to set up.
 */
public class PermissionInitTask extends BaseTask {
    @Override
    public void run() {
    }
}
