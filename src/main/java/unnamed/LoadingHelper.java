package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.ViewModelProvider;

import com.dalsavel.reader.utils.CommonMethod;
import com.km.app.home.view.LoadingActivity;
import com.km.app.home.viewmodel.LoadingViewModel;
import com.torlebex.qmsdk.tools.LogCat;

/**
 * Drives the launch screen: moves the old storage, runs the startup initialisation (or the warm boot when this
 * process has run it), waits for the device id, then leaves for the home. The splash ad would show between the
 * two; ads are an outside service not rebuilt here, so the home follows at once.
 */
public class LoadingHelper {
    private static final String TAG = "splashAD===>";

    private final LoadingActivity activity;
    private final IntentHandler intentHandler = new IntentHandler();
    private LoadingViewModel viewModel;
    private boolean homeStarted;

    public LoadingHelper(LoadingActivity activity) {
        this.activity = activity;
    }

    public LoadingViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(activity).get(LoadingViewModel.class);
        }
        return viewModel;
    }

    public IntentHandler getIntentHandler() {
        return intentHandler;
    }

    /** Reads what a launch intent carries for the start before the page decides where to go. */
    public static class IntentHandler {
        public void handle(Intent intent, LoadingActivity activity, LoadingViewModel viewModel) {
            if (activity.isViewIntent(intent)) {
                viewModel.handleBaiduTaskIntent(intent);
            }
        }
    }

    public void handleLaunchIntent(Intent intent) {
        final LoadingViewModel vm = getViewModel();
        StartupState.markLaunch();
        PerfTracker.start("launch");
        vm.migrateStorage();
        if (StartupState.isInitialized()) {
            vm.onWarmBoot();
        } else {
            vm.initAppStartup(activity.getApplicationContext());
            vm.initSdks();
            StartupState.setInitialized();
        }
        vm.onStartActivity(activity);
        vm.requestDeviceScore();
        Runnable whenIdsKnown = new Runnable() {
            @Override
            public void run() {
                vm.runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        AppContext.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                activity.startLoading();
                            }
                        });
                    }
                });
            }
        };
        // fetchOaid does nothing (and never calls back) before the user agreed to the privacy policy.
        if (CommonMethod.canFetchDeviceId()) {
            vm.fetchOaid(true, whenIdsKnown);
        } else {
            whenIdsKnown.run();
        }
    }

    /** The splash stage; with no ad to show it hands over to the home. */
    public void startLoading() {
        LogCat.d(TAG, "no splash ad, to home");
        if (!activity.isFinishing()) {
            activity.handleHomeIntent(activity.getIntent());
        }
    }

    /**
     * Opens the home (the teen-mode home in teen mode) once, with the launch's deep link, and closes the launch
     * screen.
     */
    public void startHome(Intent intent) {
        if (homeStarted) {
            return;
        }
        homeStarted = true;
        PerfTracker.end("launch");
        if (AccountManager2.getInstance().getHomeMode(activity) == 1) {
            PageRouter.startHomeYoungActivity(activity, true, 0);
        } else {
            Intent home = PageRouter.homeIntent(activity);
            home.putExtra(RoutePaths.MainRoutes.HOME_NEED_INIT_EXTRA, true);
            Uri data = intent == null ? null : intent.getData();
            if (data != null && data.getQueryParameter(RoutePaths.MainRoutes.PARAM_KEY) != null) {
                home.putExtra(RoutePaths.MainRoutes.HOME_SCHEME_EXTRA, data.toString());
            }
            activity.startActivity(home);
        }
        activity.finish();
    }
}
