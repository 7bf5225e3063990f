package unnamed;

import com.qm.configcenter.ConfigCenterApi;

/**
 * Refreshes the app's server config after the start (the config centre's app_client group).
 */
public class ConfigTask extends BaseTask {
    @Override
    public void run() {
        ConfigCenterApi.requestConfig("app_client");
    }
}
