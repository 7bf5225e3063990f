package unnamed;

import com.km.environmentswitch.EnvironmentServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The backend environment the debug build talks to, which the developer can switch
 * (EnvironmentSwitchDialog); a switch is posted as EnvironmentServiceEvent.ENVIRONMENT_CHANGED.
 */
public class EnvironmentManager {
    public static final String[] ENV_NAMES = {"正式环境", "测试环境"};
    private static final EnvironmentManager INSTANCE = new EnvironmentManager();
    private static final String KEY_ENV = "KEY_ENVIRONMENT";

    public static EnvironmentManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentEnv() {
        return PreferenceHelper.getDefault().getInt(KEY_ENV, 0);
    }

    public String getCurrentEnvName() {
        return ENV_NAMES[getCurrentEnv()];
    }

    public void switchEnv(int env) {
        if (env == getCurrentEnv()) {
            return;
        }
        PreferenceHelper.getDefault().putInt(KEY_ENV, env);
        EventBus.getDefault().post(new EnvironmentServiceEvent(EnvironmentServiceEvent.ENVIRONMENT_CHANGED));
    }
}
