/*
 * Startup task that initializes the Wx SDK asynchronously, after the SDK init, image loader and
 * statistics tasks. run builds a config with debug off, the SDK enabled, an app id, and a callback
 * that reports whether the home screen is active and whether CommonMethod allows the SDK. It then
 * passes the application and that config to WxSdkManager.
 */
package unnamed;

import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.utils.CommonMethod;

import java.util.ArrayList;
import java.util.List;

public class WxSdkStartupTask extends StartupTask {
    public MainApplication application;

    public WxSdkStartupTask(MainApplication application) {
        this.application = application;
    }

    @Override
    public boolean isAsyncInit() {
        return true;
    }

    @Override
    public List<Class<? extends StartupTask>> getDependencies() {
        List<Class<? extends StartupTask>> dependencies = new ArrayList<>();
        dependencies.add(SdkInitTask.class);
        dependencies.add(ImageLoaderTask.class);
        dependencies.add(StatisticsTask.class);
        return dependencies;
    }

    @Override
    public void run() {
        // The callback reads HomeActivity.isActive and CommonMethod.isAllowed each time it is
        // called, so it reports the current state rather than the state at startup.
        WxSdkConfig sdkConfig = new WxSdkConfig.Builder().setDebug(false).setEnabled(true).setAppId("YOUR_WX_APP_ID").setCallback(new WxSdkCallback() {
            @Override
            public boolean isHomeActive() {
                return HomeActivity.isActive;
            }

            @Override
            public boolean isAllowed() {
                return CommonMethod.isAllowed();
            }
        }).build();
        WxSdkManager.getInstance().init(application, sdkConfig);
    }
}
