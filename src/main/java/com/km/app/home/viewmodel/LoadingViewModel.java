/*
 * Drives the launch screen: startup of the app and SDKs, warm-boot housekeeping, storage
 * migration, a daily device-score fetch, market attribution uploads, deep-link token capture and
 * short audio playback. Most state lives in the preference store opened in the constructor, so
 * attribution and score results survive restarts. For attribution, uploadAttribution chains
 * ChannelInfoEmitter, VendorChannelFunction, ChannelSourceEmitter and ChannelUidFunction, and
 * ChannelUploadObserver writes the outcome back. Audio uses one shared MediaPlayer; its listeners
 * start it when prepared and release it after completion. Most methods first ask PatchProxy
 * whether a hot patch handles the call and return at once if so.
 */
package com.km.app.home.viewmodel;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.kmmartial.MartialAgent;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.utils.CommonMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.rom.RomUtil;
import com.qm.configcenter.ConfigCenterApi;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import unnamed.AccountManager2;
import unnamed.AdInitTask;
import unnamed.AppContext;
import unnamed.AppInitTask;
import unnamed.AttributionModel;
import unnamed.CacheFactory;
import unnamed.CacheInitTask;
import unnamed.CacheStorage;
import unnamed.ChannelInitTask;
import unnamed.ChannelReportTask;
import unnamed.ChannelTrackTask;
import unnamed.CommonModel;
import unnamed.ConfigManager;
import unnamed.ConfigTask;
import unnamed.DefaultObserver;
import unnamed.DeviceIdUtil;
import unnamed.ForegroundManager;
import unnamed.HomeDialogManager;
import unnamed.MarketTask;
import unnamed.OaidCallback;
import unnamed.PermissionInitTask;
import unnamed.PrivacyManager;
import unnamed.ProcessInitializer;
import unnamed.PushInitTask;
import unnamed.ReaderInitializer;
import unnamed.RetryPolicy;
import unnamed.RxTransformers;
import unnamed.SensorInitTask;
import unnamed.SessionCleaner;
import unnamed.SharedPrefs;
import unnamed.StatisticsTask;
import unnamed.StatisticsTracker;
import unnamed.TaskCache;
import unnamed.TaskChain;

import vivo.com.channelreader_for_tencent.b;

public class LoadingViewModel extends KMBaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int MAX_CHANNEL_FAIL_COUNT = 3;

    public static final String HUAWEI_CHANNEL = "qm-huawei";
    public static final String VIVO_CHANNEL = "qm-vivo_lf";
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_DONE = 2;

    /**
     * Names the preference store, the MMKV instance migrated in migrateStorage, and the selection
     * argument of the provider query.
     */
    public static final String PREFS_NAME = "com.fcat.freader";
    /**
     * Set the first time either vendor request starts an upload and never cleared, so one view
     * model instance starts at most one gated upload, whichever vendor triggered it.
     */
    public boolean attributionRequested = false;
    /**
     * volatile so a player set or cleared inside runDelayed tasks is seen by the listener
     * callbacks that read it through getMediaPlayer.
     */
    public volatile MediaPlayer mediaPlayer;

    /**
     * channelInfo, sourceChannel and sourceTrackId are filled by resolveChannelInfo and
     * queryHuaweiAttribution, and ChannelUidFunction reads them when it builds the upload.
     */
    public String channelInfo;
    public String sourceChannel;
    public String sourceTrackId;
    public AttributionModel attributionModel = new AttributionModel();
    public final CommonModel commonModel = new CommonModel();
    /**
     * Opened once in the constructor; every attribution and score method reads or writes it, so it
     * must be set before they run.
     */
    public CacheStorage preferenceStore;

    public LoadingViewModel() {
        addModel(attributionModel);
        addModel(commonModel);
        // Both models are registered with the base manager before the store is opened; the
        // constructor has to finish before any method touching preferenceStore is called.
        preferenceStore = mViewModelManager.getCacheStorage(MainApplication.getContext(), PREFS_NAME);
    }

    public void prepareMediaPlayer() {
        initMediaPlayer();
    }

    /**
     * Queried with PREFS_NAME as the selection argument; columns 0, 1 and 2 of the first row
     * become channelInfo, sourceChannel and sourceTrackId.
     */
    public static final String HUAWEI_CHANNEL_URI = "content://com.huawei.appmarket.commondata/item/5";
    public static final String HEYTAP_PROVIDER_URI = "content://com.heytap.market.TrackProvider";
    public static final String TRACK_REF_METHOD = "getTrackRef";
    public static final String TRACK_REF_KEY = "key_track_ref";

    /**
     * Warm-boot housekeeping: tracks a usage event when teenager mode is on, cleans the session,
     * stamps the boot time and clears KEY_CRASH_OCCUR_TAG.
     */
    public void onWarmBoot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cleanupLaunch();
        if (AccountManager2.getInstance().isTeenagerMode(AppContext.getContext())) {
            CommonMethod.trackEvent("teenager_#_#_use");
        }
        SessionCleaner.clean();
        // Written to the default SharedPrefs store, not to preferenceStore.
        SharedPrefs.getDefault().putLong("LAUNCH_WARM_BOOT_TIME", System.currentTimeMillis());
        // The tag is cleared only when set, so a normal boot performs no write here.
        if (preferenceStore.getBoolean("KEY_CRASH_OCCUR_TAG", false)) {
            this.preferenceStore.putBoolean("KEY_CRASH_OCCUR_TAG", false);
        }
    }

    /**
     * Subscribes to AttributionModel.requestInitConfig and reports a monitor event for each
     * result, carrying the time elapsed since this call.
     */
    public void monitorInitResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Captured before subscribing so reportResult measures the whole wait. Example: a start at
        // 1000 ms and an answer at 1450 ms report a return_duration of 450.
        final long startTime = System.currentTimeMillis();
        mViewModelManager.apply(attributionModel.requestInitConfig()).subscribe(new DefaultObserver<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            private void reportResult(boolean isSuccess) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39930, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTracker.create("Overall_Monitor_Result").putBoolean("is_success", isSuccess).putString("page", "launch").putString("position", "init").putLong("return_duration", System.currentTimeMillis() - startTime).report("launch_init_#_result");
            }

            public void onResult(boolean isSuccess) {
                reportResult(isSuccess);
            }

            // Each emitted value counts as success; the Boolean itself is not read.
            @Override
            public void doOnNext(Boolean versionUpdate) {
                if (PatchProxy.proxy(new Object[]{versionUpdate}, this, changeQuickRedirect, false, 39928, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                HomeDialogManager.getInstance().getPhoneInfo(1);
                reportResult(true);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 39929, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(throwable);
                // getPhoneInfo runs on the error path too, so it does not depend on the config
                // arriving.
                HomeDialogManager.getInstance().getPhoneInfo(1);
                reportResult(false);
            }
        });
    }

    /**
     * Fills channelInfo from the source chosen by the ROM check and caches it. On a ROM that
     * matches neither check, channelInfo keeps its earlier value, null on a fresh instance. A null
     * result is cached as "", which ChannelInfoEmitter treats as absent, so the next upload
     * resolves again. The field itself is returned, so callers may get null.
     */
    private String resolveChannelInfo() {
        String value;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39899, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (RomUtil.isHuawei()) {
            queryHuaweiAttribution();
        } else if (RomUtil.isVivo()) {
            // Only channelInfo is set on this path, from b.i; it may be null.
            this.channelInfo = b.i(MainApplication.getInstance());
        }
        CacheStorage cacheStorage = this.preferenceStore;
        String str = "MARKET_ATTRIBUTION_CHANNEL_INFO";
        if (this.channelInfo == null) {
            value = "";
        } else {
            value = this.channelInfo;
        }
        cacheStorage.putString(str, value);
        return this.channelInfo;
    }

    /**
     * Reads the first row of the market provider into the three attribution fields. Any failure is
     * caught and logged, such as a null context, a missing provider or an empty cursor. Fields
     * assigned before the failing step keep their new values.
     */
    private void queryHuaweiAttribution() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i("marketAttribution", "去获取华为归因");
        Cursor cursor = null;
        try {
            Context context = MainApplication.getContext();
            if (context != null) {
                Uri uri = Uri.parse(HUAWEI_CHANNEL_URI);
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    cursor = contentResolver.query(uri, null, null, new String[]{PREFS_NAME}, null);
                    if (cursor != null) {
                        // The result of moveToFirst is not checked; on an empty cursor the
                        // getString calls throw and end in the catch block.
                        cursor.moveToFirst();
                        this.channelInfo = cursor.getString(0);
                        this.sourceChannel = cursor.getString(1);
                        this.sourceTrackId = cursor.getString(2);
                    }
                }
            }
            String[] parts = new String[2];
            parts[0] = "huawei: ";
            parts[1] = this.channelInfo == null ? "NULL" : this.channelInfo;
            Log.d("marketAttribution", TextUtil.appendStrings(parts));
        } catch (Exception e) {
            Log.e("marketAttribution", "获取华为归因失败 --> " + (e.getMessage() == null ? " NULL" : e.getMessage()));
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void cleanupLaunch() {
    }

    /**
     * Moves the preference data and the km-coin-sp data from SharedPreferences into MMKV the first
     * time it runs.
     */
    public void migrateStorage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MMKV defaultMMKV = MMKV.mmkvWithID(PREFS_NAME);
        // The one-shot guard lives in the MMKV store itself, so it persists across launches.
        boolean decodeBool = defaultMMKV.decodeBool("KEY_IS_MOVE_DATE_MMKV", false);
        Context context = MainApplication.getInstance();
        if (!decodeBool) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, 0);
            // The import has to come before the clear; clearing first would leave nothing to copy.
            defaultMMKV.importFromSharedPreferences(sharedPreferences);
            sharedPreferences.edit().clear().apply();
            // These keys are dropped after the import, so their old values do not carry over into
            // MMKV.
            defaultMMKV.remove("KM_SPLASH_AD_SHOW_CACHE");
            defaultMMKV.remove("font_cache_data");
            defaultMMKV.remove("font_update_success_time");
            MMKV coinMmkv = MMKV.mmkvWithID("km-coin-sp");
            SharedPreferences sharedPreferences2 = context.getSharedPreferences("km-coin-sp", 0);
            coinMmkv.importFromSharedPreferences(sharedPreferences2);
            sharedPreferences2.edit().clear().apply();
            // The flag is written last, so if any step above throws, the migration runs again on
            // the next call.
            defaultMMKV.encode("KEY_IS_MOVE_DATE_MMKV", true);
        }
    }

    /**
     * Creates the shared player once, with its three listeners. Later calls reset the existing
     * player to the idle state, which MediaPlayer requires before setDataSource may be called
     * again.
     */
    private void initMediaPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mediaPlayer == null) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
            this.mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
            this.mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
            return;
        }
        this.mediaPlayer.reset();
    }

    /**
     * Fetches the device score through AttributionModel no more than once per 24 hours and saves
     * usable values to the account.
     */
    public void requestDeviceScore() {
        Observable<Double> observable;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A KEY_LAST_SCORE_DATE of 0, meaning never scored, gives a gap far above 86400000 ms, so
        // the first launch requests. A stored time later than now, for example after the clock was
        // set back, also triggers a request instead of waiting.
        long lastScoreDate = this.preferenceStore.getLong("KEY_LAST_SCORE_DATE", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // The score is requested at most once within 24 hours.
        if (currentTimeMillis <= lastScoreDate || currentTimeMillis - lastScoreDate >= 86400000) {
            // Cold starts wait 1000 ms before asking for the score, and other starts ask at once.
            // The timer's tick is discarded and replaced by AttributionModel.getDeviceScore.
            observable = Observable.timer(isColdStart() ? 1000 : 0, TimeUnit.MILLISECONDS).flatMap(new Function<Long, ObservableSource<Double>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public ObservableSource<Double> loadScore(Long aLong) throws Exception {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 39851, new Class[]{Long.class}, ObservableSource.class);
                    if (result.isSupported) {
                        return (ObservableSource) result.result;
                    }
                    return LoadingViewModel.this.attributionModel.getDeviceScore();
                }

                @Override
                public ObservableSource<Double> apply(Long aLong) throws Exception {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 39852, new Class[]{Object.class}, Object.class);
                    if (result.isSupported) {
                        return (ObservableSource) result.result;
                    }
                    return loadScore(aLong);
                }
            });
            // retryWhen sits after mViewModelManager.apply, so each retry resubscribes the timer
            // and the score request together.
            mViewModelManager.apply(observable).retryWhen(new RetryPolicy(1, 3)).subscribe(new DefaultObserver<Double>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                public final HashMap<String, String> tags = new HashMap<>(2);

                // Stamps the request time before inspecting the value, so any answer holds off the
                // next request for 24 hours. A score of 0 is tagged -1, and -3 is tagged -3. Any
                // other value, for example 72.5, is saved to the account and used as its own tag,
                // "72.5".
                public void saveScore(Double aDouble) {
                    if (PatchProxy.proxy(new Object[]{aDouble}, this, changeQuickRedirect, false, 39925, new Class[]{Double.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LoadingViewModel.this.preferenceStore.putLong("KEY_LAST_SCORE_DATE", System.currentTimeMillis());
                    if (aDouble.doubleValue() == 0.0d || aDouble.doubleValue() == -3.0d) {
                        if (aDouble.doubleValue() == 0.0d) {
                            this.tags.put("tagid", "-1");
                        } else {
                            this.tags.put("tagid", "-3");
                        }
                    } else {
                        AccountManager2.getInstance().saveDeviceScore(MainApplication.getContext(), aDouble.toString());
                        this.tags.put("tagid", aDouble.toString());
                    }
                }

                @Override
                public void doOnNext(Double aDouble) {
                    if (PatchProxy.proxy(new Object[]{aDouble}, this, changeQuickRedirect, false, 39927, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    saveScore(aDouble);
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 39926, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Errors also stamp the time, so once RetryPolicy gives up, a failed fetch
                    // waits out the full 24-hour window.
                    LoadingViewModel.this.preferenceStore.putLong("KEY_LAST_SCORE_DATE", System.currentTimeMillis());
                    LogCat.d("device score result", throwable.getMessage());
                    this.tags.put("tagid", "-3");
                }
            });
        }
    }

    /**
     * Starts at most one attribution upload, on a ROM that passes RomUtil.isHuawei and a build
     * channel starting with HUAWEI_CHANNEL's text. It gives up for users marked KEY_UPDATE_USER,
     * after a recorded success, or once GET_CHANNEL_INFO_FAIL_COUNT reaches 3. Example: counts 0,
     * 1 and 2 allow an attempt, while 3 stops them.
     */
    public void requestHuaweiAttribution() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!RomUtil.isHuawei()) {
            return;
        }
        // A prefix match, so a channel with extra characters after the prefix still passes, unlike
        // the exact match in requestVivoAttribution.
        if (!TextUtil.isEmpty(MainApplication.UMENG_CHANNEL) && MainApplication.UMENG_CHANNEL.startsWith("qm-huawei")) {
            if (this.preferenceStore.getBoolean("KEY_UPDATE_USER", false)) {
                return;
            }
            if (this.preferenceStore.getBoolean("MARKET_ATTRIBUTION_SUCCESS", false)) {
                return;
            }
            if (this.preferenceStore.getInt("GET_CHANNEL_INFO_FAIL_COUNT", 0) >= 3) {
                return;
            }
            // attributionRequested is shared with requestVivoAttribution; whichever runs first in
            // this instance claims the single upload.
            if (!this.attributionRequested) {
                this.attributionRequested = true;
                uploadAttribution("huawei");
            }
        }
    }

    /**
     * Uses the same gates as requestHuaweiAttribution, but the build channel must equal
     * VIVO_CHANNEL exactly, and a different vendor tag goes to uploadAttribution.
     */
    private void requestVivoAttribution() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!RomUtil.isVivo()) {
            return;
        }
        if (!TextUtil.isEmpty(MainApplication.UMENG_CHANNEL) && LoadingViewModel.VIVO_CHANNEL.equals(MainApplication.UMENG_CHANNEL)) {
            if (this.preferenceStore.getBoolean("KEY_UPDATE_USER", false)) {
                return;
            }
            if (this.preferenceStore.getBoolean("MARKET_ATTRIBUTION_SUCCESS", false)) {
                return;
            }
            if (this.preferenceStore.getInt("GET_CHANNEL_INFO_FAIL_COUNT", 0) >= 3) {
                return;
            }
            if (!this.attributionRequested) {
                this.attributionRequested = true;
                uploadAttribution("vivocpc");
            }
        }
    }

    /**
     * Holds only the latest runDelayed subscription. Each call overwrites it, and releasePlayer
     * reads it before its own call replaces it.
     */
    public Disposable delayedDisposable;

    /**
     * Wraps the runnable in a one-shot Callable, applies RxTransformers.applySchedulers and
     * subscribes with an observer that ignores the true result. An exception thrown by the
     * runnable becomes an onError signal for that observer rather than propagating to the caller
     * of runDelayed.
     */
    public void runDelayed(@NonNull final Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect, false, 39910, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        delayedDisposable = RxTransformers.getInstance().applySchedulers(Observable.fromCallable(new Callable<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Boolean call() throws Exception {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39871, new Class[0], Boolean.class);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                runnable.run();
                return true;
            }
        }).delay(delay, TimeUnit.MILLISECONDS)).subscribeWith(new DefaultObserver<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doOnNext(Boolean inited) {
            }
        });
    }

    /**
     * Public entry to requestVivoAttribution, with all of its gates.
     */
    public void startVivoAttribution() {
        requestVivoAttribution();
    }

    /**
     * Delegates to AttributionModel; the answer picks the 1000 ms delays in requestDeviceScore and
     * onStartActivity.
     */
    public boolean isColdStart() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39889, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.attributionModel.isColdStart();
    }

    /**
     * handleBaiduTaskIntent uses this to limit token capture to new users.
     */
    public boolean isNewUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39896, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return this.attributionModel.isNewUser();
    }

    /**
     * Privacy is enabled and the reader initialized before the init-config request starts.
     * monitorInitResult only subscribes, so its outcome goes to the monitor event, not back to
     * this method.
     */
    public void initAppStartup(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 39903, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        PrivacyManager.getInstance().setEnabled(true);
        ReaderInitializer.init(context);
        monitorInitResult();
        ConfigManager.getInstance().load();
        ConfigCenterApi.requestConfig("app_client", "reader_client", "listening_client");
        startup();
    }

    /**
     * When a patch handles the call or CommonMethod.canFetchDeviceId returns false, nothing runs,
     * not even the runnable. Otherwise the OAID is saved only when the callback reports finish
     * with a non-empty value. If runCallback is true, the runnable runs on each callback, whether
     * or not an OAID arrived.
     */
    public void fetchOaid(final boolean runCallback, final Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{new Byte(runCallback ? (byte) 1 : 0), runnable}, this, changeQuickRedirect, false, 39892, new Class[]{Boolean.TYPE, Runnable.class}, Void.TYPE).isSupported || !CommonMethod.canFetchDeviceId()) {
            return;
        }
        DeviceIdUtil.requestOaid(true, new OaidCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCallback(boolean finish, String oaid) {
                if (PatchProxy.proxy(new Object[]{new Byte(finish ? (byte) 1 : 0), oaid}, this, changeQuickRedirect, false, 39876, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (finish && !TextUtil.isEmpty(oaid)) {
                    AccountManager2.getInstance().saveOaid(MainApplication.getContext(), oaid);
                }
                if (runCallback) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Loads a raw resource into the shared player and starts asynchronous preparation;
     * MediaPreparedListener then starts playback, and MediaCompletionListener releases the player.
     * Any exception, such as an unknown resource id, is swallowed, so a failed play is silent.
     */
    public void playRawAudio(final int audio) {
        if (PatchProxy.proxy(new Object[]{new Integer(audio)}, this, changeQuickRedirect, false, 39908, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        runDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39933, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Creates the player on first use or after releasePlayer has cleared it.
                    // Otherwise it resets the player to idle so a new data source can be set.
                    LoadingViewModel.ensureMediaPlayer(LoadingViewModel.this);
                    // The descriptor's start offset and declared length pick out just this
                    // resource inside the packaged file. Try-with-resources closes the descriptor
                    // once setDataSource has returned.
                    try (AssetFileDescriptor afd = ReaderApplicationLike.getContext().getResources().openRawResourceFd(audio)) {
                        LoadingViewModel.getMediaPlayer(LoadingViewModel.this).setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                        LoadingViewModel.getMediaPlayer(LoadingViewModel.this).prepareAsync();
                    }
                } catch (Exception e) {
                }
            }
        }, 0L);
    }

    /**
     * Same flow as playRawAudio with a URL or path as the data source. prepareAsync returns at
     * once and signals MediaPreparedListener when loading finishes.
     */
    public void playAudioUrl(final String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 39907, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        runDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39877, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    LoadingViewModel.ensureMediaPlayer(LoadingViewModel.this);
                    LoadingViewModel.getMediaPlayer(LoadingViewModel.this).setDataSource(url);
                    LoadingViewModel.getMediaPlayer(LoadingViewModel.this).prepareAsync();
                } catch (Exception e) {
                }
            }
        }, 0L);
    }

    public void onStartup() {
        startup();
    }

    private void startup() {
    }

    /**
     * Re-runs the provider query only; unlike resolveChannelInfo, it does not write the cache.
     */
    public void refreshHuaweiChannel() {
        queryHuaweiAttribution();
    }

    /**
     * For new users only, stores the whole launch URI under KM_BAIDU_TASK_TOKEN and tracks an
     * event when the URI has non-empty channel and token query parameters. Example: a URI ending
     * in ?channel=a&token=b is stored as is. A null intent, null data or a missing parameter does
     * nothing.
     */
    public void handleBaiduTaskIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 39894, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isNewUser() && intent != null && intent.getData() != null) {
            String channel = intent.getData().getQueryParameter("channel");
            String token = intent.getData().getQueryParameter("token");
            if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(token)) {
                CacheFactory.getInstance().getCache(MainApplication.getContext()).put("KM_BAIDU_TASK_TOKEN", intent.getData().toString());
                CommonMethod.trackEvent("everypages_baidutask_scheme_succeed");
            }
        }
    }

    /**
     * Calls run on each init task in the listed order. The task cache is emptied right after
     * CacheInitTask and before AppInitTask, and three tasks receive the build channel.
     */
    public void initSdks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new CacheInitTask().run();
        TaskCache.getInstance().getTasks().clear();
        new AppInitTask(MainApplication.getInstance()).run();
        new ChannelInitTask(MainApplication.UMENG_CHANNEL).run();
        new PermissionInitTask().run();
        new ChannelReportTask(MainApplication.UMENG_CHANNEL).run();
        new AdInitTask().run();
        new ChannelTrackTask(MainApplication.UMENG_CHANNEL).run();
        new SensorInitTask().run();
        new StatisticsTask().run();
        new PushInitTask().run();
    }

    /**
     * Runs getDeviceId and then the runnable inside subscribeActual, on the scheduler chosen by
     * applyBackgroundSchedulers, so the runnable starts only after getDeviceId has returned. A
     * null runnable just skips that step.
     */
    public void runWhenReady(final Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 39893, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        RxTransformers.getInstance().applyBackgroundSchedulers(new Observable<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void subscribeActual(Observer<? super Void> observer) {
                if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 39932, new Class[]{Observer.class}, Void.TYPE).isSupported) {
                    return;
                }
                DeviceIdUtil.getDeviceId();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }).subscribe();
    }

    /**
     * Resolves again and overwrites the cached channel string, unlike ChannelInfoEmitter, which
     * tries the cache first.
     */
    public String fetchChannelInfo() {
        return resolveChannelInfo();
    }

    /**
     * Releases and drops the player, so the next play creates a new one through initMediaPlayer.
     * Then it disposes the runDelayed subscription made just before this release.
     */
    public void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read before runDelayed overwrites the field, so this holds the previous runDelayed
        // subscription, such as a play task, not the release task's own.
        final Disposable pendingDisposable = delayedDisposable;
        runDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39853, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A released MediaPlayer cannot be reset or reused, so the field must be cleared
                // as well as released.
                if (LoadingViewModel.getMediaPlayer(LoadingViewModel.this) != null) {
                    LoadingViewModel.getMediaPlayer(LoadingViewModel.this).release();
                    LoadingViewModel.setMediaPlayer(LoadingViewModel.this, null);
                }
                if (pendingDisposable != null && !pendingDisposable.isDisposed()) {
                    pendingDisposable.dispose();
                }
            }
        }, 0);
    }

    public void resetLaunchState() {
        cleanupLaunch();
    }

    /**
     * Sends the channel code and origin map through AttributionModel; the emitted response is
     * ignored.
     */
    public void reportChannelEvent(String channelCode, Map<String, String> fromInfo) {
        if (PatchProxy.proxy(new Object[]{channelCode, fromInfo}, this, changeQuickRedirect, false, 39895, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        mViewModelManager.apply(this.attributionModel.reportChannel(channelCode, fromInfo)).subscribe(new DefaultObserver<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doOnNext(Object o) {
            }
        });
    }

    /**
     * Public entry that bypasses every gate in the vendor request methods, including
     * attributionRequested and the fail count.
     */
    public void uploadChannelInfo(String source) {
        uploadAttribution(source);
    }

    /**
     * Builds the attribution chain: ChannelInfoEmitter's channel string feeds
     * VendorChannelFunction, which waits for the source uid and then the upload, and
     * ChannelUploadObserver records the result. subscribeOn(Schedulers.io()) moves the cache read,
     * the possible provider query and the uid request off the calling thread.
     */
    private void uploadAttribution(String source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 39898, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Observable.create(new ChannelInfoEmitter(this)).flatMap(new VendorChannelFunction(this, source)).subscribeOn(Schedulers.io()).subscribe(new ChannelUploadObserver(this, source));
    }

    /**
     * DeviceIdUtil.initialize runs first in this method. On a cold start the permission-based
     * upload is posted to the main thread after 1000 ms; otherwise it runs at once. Both vendor
     * attribution checks then run. They share attributionRequested, so at most one uploads.
     */
    public void onStartActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 39904, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        DeviceIdUtil.initialize();
        if (isColdStart()) {
            MainApplication.getInstance().getMainThreadHandler().postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39866, new Class[0], Void.TYPE).isSupported) {
                        MartialAgent.uploadByPermissions();
                    }
                }
            }, 1000);
        } else {
            MartialAgent.uploadByPermissions();
        }
        ForegroundManager.getInstance().setForeground(true);
        requestHuaweiAttribution();
        requestVivoAttribution();
        ProcessInitializer.init();
        new TaskChain().add(new MarketTask()).add(new ConfigTask()).start();
    }

    /**
     * Static entry that lets the Runnables in playRawAudio and playAudioUrl reach the private
     * initMediaPlayer.
     */
    public static void ensureMediaPlayer(LoadingViewModel loadingViewModel) {
        if (!PatchProxy.proxy(new Object[]{loadingViewModel}, null, changeQuickRedirect, true, 39914, new Class[]{LoadingViewModel.class}, Void.TYPE).isSupported) {
            loadingViewModel.initMediaPlayer();
        }
    }

    /**
     * These static accessors give the helper classes in this package one route to the view model's
     * state. They return the live fields, and setMediaPlayer returns the value it stored.
     */
    public static String getSourceChannel(LoadingViewModel loadingViewModel) {
        return loadingViewModel.sourceChannel;
    }

    public static String getSourceTrackId(LoadingViewModel loadingViewModel) {
        return loadingViewModel.sourceTrackId;
    }

    public static AttributionModel getAttributionModel(LoadingViewModel loadingViewModel) {
        return loadingViewModel.attributionModel;
    }

    public static CacheStorage getPreferenceStore(LoadingViewModel loadingViewModel) {
        return loadingViewModel.preferenceStore;
    }

    public static MediaPlayer getMediaPlayer(LoadingViewModel loadingViewModel) {
        return loadingViewModel.mediaPlayer;
    }

    public static MediaPlayer setMediaPlayer(LoadingViewModel loadingViewModel, MediaPlayer mediaPlayer2) {
        loadingViewModel.mediaPlayer = mediaPlayer2;
        return mediaPlayer2;
    }

    /**
     * Lets ChannelInfoEmitter run the private resolveChannelInfo. Unless a patch answers, the
     * result is the live channelInfo, possibly null, and the cache is rewritten as a side effect.
     */
    public static String getChannelInfo(LoadingViewModel loadingViewModel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{loadingViewModel}, null, changeQuickRedirect, true, 39913, new Class[]{LoadingViewModel.class}, String.class);
        if (!result.isSupported) {
            return loadingViewModel.resolveChannelInfo();
        }
        return (String) result.result;
    }

    @Override
    public void onCleared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCleared();
    }
}
