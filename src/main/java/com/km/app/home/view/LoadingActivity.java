/*
 * Launch screen. On creation it obtains a LoadingHelper and its view model and hands the launch
 * intent to the helper's intent handler. It then either leaves at once or continues: it leaves on
 * a coin-earning widget tap while HomeActivity exists, or on a data-less launch while other
 * activities are open. Otherwise it hides the system bars, passes the intent to the helper and may
 * play a greeting voice. Loading and the move to home both go through the same lazily created
 * helper. Finishing drops the transition animation, a first back press is swallowed, and
 * destroying the screen without a HomeActivity clears startup state and the perf tracker.
 */
package com.km.app.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.km.app.home.viewmodel.LoadingViewModel;
import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseAppActivity;
import com.dalsavel.reader.home.model.GlobalMediaPlayManager;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmapp.appwidget.coineanring.CoinEarningAppWidget;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.user.IUserBridge;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenBangsAdaptationUtil;
import com.torlebex.qmutil.devices.KMSystemBarUtil;

import unnamed.AppConfigManager;
import unnamed.CrashTester;
import unnamed.LoadingHelper;
import unnamed.PageRoute;
import unnamed.PageRouter;
import unnamed.PerfTracker;
import unnamed.SafeModeConfig;
import unnamed.StartupState;
import unnamed.ThemeManager;

@PageRoute(host = "main", path = "/loading")
public class LoadingActivity extends BaseAppActivity {
    /**
     * Patch redirect for this class. When a patch is supported, its result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LoadingViewModel viewModel;
    /**
     * Created on the first call to getLoadingHelper and shared by onCreate, startLoading and
     * handleHomeIntent.
     */
    public LoadingHelper loadingHelper;

    @Override
    public boolean isSetActivityBackground() {
        return false;
    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public boolean isPushStartEnable() {
        return false;
    }

    @Override
    public boolean isBavBarInterestedToDayNight() {
        return false;
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    @Override
    public View createSuccessView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40178, new Class[0], View.class);
        return proxy.isSupported ? (View) proxy.result : LayoutInflater.from(this).inflate(R.layout.loading_activity, null);
    }

    /**
     * Public entry to the private playStartVoice, for callers outside this class.
     */
    public void startStartVoice() {
        playStartVoice();
    }

    @Override
    public void inject() {
    }

    @Override
    public boolean needInject() {
        return false;
    }

    public LoadingHelper getLoadingHelper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40176, new Class[0], LoadingHelper.class);
        if (proxy.isSupported) {
            return (LoadingHelper) proxy.result;
        }
        // The helper is constructed with this activity on first request. Later calls return the
        // same instance.
        if (this.loadingHelper == null) {
            this.loadingHelper = new LoadingHelper(this);
        }
        return this.loadingHelper;
    }

    public void startLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40174, new Class[0], Void.TYPE).isSupported) {
            getLoadingHelper().startLoading();
        }
    }

    public boolean isViewIntent(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 40172, new Class[]{Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only for a VIEW action that carries data. A null intent, null data or any other
        // action gives false, so a launcher start with no data returns false.
        return (intent == null || intent.getData() == null || !"android.intent.action.VIEW".equals(intent.getAction())) ? false : true;
    }

    // A launch without data while other activities are still open needs no splash page.
    private boolean shouldFinishOnLaunch(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 40173, new Class[]{Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when the intent is non-null, has no data, and more than one activity is open.
        // A data-less intent with two activities open gives true, and with one gives false. Any
        // intent with data, or a null intent, gives false.
        if ((intent != null && intent.getData() != null ? !TextUtil.isNotEmpty(intent.getData().getQueryParameter("param")) : true) && intent != null && intent.getData() == null) {
            return AppManager.getInstance().getActivityCount() > 1;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 40170, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            getWindow().setFlags(1024, 1024);
            super.onCreate(bundle);
            LogCat.d("splashAD===>", "LoadingActivity oncreate");
            LoadingHelper helper = getLoadingHelper();
            // The view model must be taken from the helper before the intent handler runs, since
            // the handler receives it.
            this.viewModel = helper.getViewModel();
            helper.getIntentHandler().handle(getIntent(), this, this.viewModel);
            // A widget tap while a home screen is running is forwarded to home and this page
            // closes. Otherwise a data-less relaunch closes via shouldFinishOnLaunch. Only the
            // remaining case sets up the screen, hands the intent to the helper and plays the
            // greeting.
            if (CoinEarningAppWidget.isWidgetIntent(getIntent()) && AppManager.getInstance().hasActivity(HomeActivity.class)) {
                PageRouter.startHomeFromWidget(this, getIntent());
                finish();
            } else if (shouldFinishOnLaunch(getIntent())) {
                finish();
            } else {
                KMScreenBangsAdaptationUtil.register(this);
                KMSystemBarUtil.hideSystemUIWithoutResize(this, true);
                helper.handleLaunchIntent(getIntent());
                playStartVoice();
            }
        }
    }

    @Override
    public boolean isGrayTheme() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40177, new Class[0], Boolean.TYPE);
        // The gray theme applies if either of the two config switches is on.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AppConfigManager.getInstance().isGreyTheme3() || AppConfigManager.getInstance().isGreyTheme22();
    }

    @Override
    public void initKMNightShadow() {
        // The night shadow is set up only when the theme mode equals 3. Other modes skip the base
        // setup.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40179, new Class[0], Void.TYPE).isSupported && ThemeManager.getInstance().getThemeMode() == 3) {
            super.initKMNightShadow();
        }
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void onLoadData() {
        // Only when the loadingCrash safe-mode switch is enabled: CrashTester raises a crash on
        // purpose, posted on the decor view 100 ms after load.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40181, new Class[0], Void.TYPE).isSupported && SafeModeConfig.isEnabled(this, "exception.safemode.loadingCrash")) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40135, new Class[0], Void.TYPE).isSupported) {
                        CrashTester.crash("test crash: loading open crash");
                    }
                }
            }, 100);
        }
    }

    /**
     * Public wrapper over the private shouldFinishOnLaunch check.
     */
    public boolean shouldFinishLaunch(Intent intent) {
        return shouldFinishOnLaunch(intent);
    }

    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40182, new Class[0], Void.TYPE).isSupported) {
            super.finish();
            // Passing 0 for both animations right after super.finish removes the exit transition.
            overridePendingTransition(0, 0);
        }
    }

    public void handleHomeIntent(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 40175, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            getLoadingHelper().startHome(intent);
        }
    }

    private void playStartVoice() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40171, new Class[0], Void.TYPE).isSupported) {
            IUserBridge userService = BridgeManager.getUserService();
            // The voice plays only when the greeting setting is on, and the playing flag is set
            // before playback starts. A non-empty URL in the pair's second slot is streamed.
            // Otherwise the int in the first slot goes to playLocalVoice.
            if (userService.getStartGreet()) {
                Pair playAppStartVoiceUrl = userService.getPlayAppStartVoiceUrl();
                GlobalMediaPlayManager.getInstance().setPlayingAppStartVoice(true);
                if (!TextUtil.isEmpty((CharSequence) playAppStartVoiceUrl.second)) {
                    GlobalMediaPlayManager.getInstance().playVoice((String) playAppStartVoiceUrl.second, true, null);
                } else {
                    GlobalMediaPlayManager.getInstance().playLocalVoice(((Integer) playAppStartVoiceUrl.first).intValue(), true, null);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40183, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // Startup state and the perf tracker are released only when no HomeActivity instance
            // is registered. If home is open, both are kept.
            if (AppManager.getInstance().getActivity(HomeActivity.class) == null) {
                StartupState.clear();
                PerfTracker.release();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 40180, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Key code 4 on its first press (repeat count 0) is consumed and does nothing. Repeats and
        // all other keys go to the base class.
        if (keyCode != 4 || keyEvent.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }
}
