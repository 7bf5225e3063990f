/*
 * Sets up the Fresco image pipeline as a background startup task, along with fallbacks for when
 * its native libraries cannot load. run builds an OkHttp-backed pipeline config with a default
 * main disk cache and a separate small-image disk cache, initializes Fresco, and then registers
 * the placeholder config, the memory-trim callbacks and a SoLoader library wrapper. Native loading
 * is backed up in two places: a failure in ImagePipelineNativeLoader.load goes to
 * initFrescoFallback, and later SoLoader loads try ReLinker and then System.loadLibrary. When a
 * fallback also fails, Fresco is shut down and initialized again with native code disabled.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.fresco.custom.LollipopBitmapMemoryCacheParamsSupplier;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader;
import com.facebook.soloader.SoLoader;
import com.facebook.soloader.SystemLoadLibraryWrapper;
import com.getkeepsafe.relinker.ReLinker;
import com.km.repository.net.config.interceptor.EnvironmentSwitchInterceptor;
import com.km.social.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.utils.PerformanceConfig;

import okhttp3.OkHttpClient;

/**
 * fresco 初始化任务
 */
public class FrescoInitTask extends BaseTask {
    /**
     * Passed to every PatchProxy.proxy call in this class. When such a call reports isSupported,
     * the method returns early, or returns the proxy's result, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SMALL_CACHE_DIR = "fresco_small_cache";
    /**
     * 3145728 bytes is 3 × 1024 × 1024, a 3 MiB cap. Both the OkHttp configuration and the
     * fallback configuration apply this cap to the small-image cache.
     */
    public static final int SMALL_CACHE_SIZE = 3145728;
    public static final int TRIM_LEVEL_RUNNING = 1000;

    @Override
    public boolean isRunOnMainThread() {
        return false;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Paired with PerfTracker.end under the same key at the bottom of run. The measured span
        // therefore covers initialization and all the callback registrations.
        PerfTracker.start("app_task_time_fresco_use");
        // Needed by LollipopBitmapMemoryCacheParamsSupplier here, and passed on to
        // initFrescoFallback so the rebuilt config sizes its memory cache the same way.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // The pipeline's network client carries EnvironmentSwitchInterceptor and goes through
        // HttpClientHelper.build via buildHttpClient.
        OkHttpClient okHttpClient = buildHttpClient(new OkHttpClient.Builder()
                .addInterceptor(new EnvironmentSwitchInterceptor()));

        // The builder is kept in a local variable because the SoLoader wrapper below captures it.
        // That wrapper rebuilds the same configuration with native code disabled.
        ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory
                .newBuilder(context, okHttpClient)
                .setBitmapMemoryCacheParamsSupplier(new LollipopBitmapMemoryCacheParamsSupplier(manager))
                .setResizeAndRotateEnabledForNetwork(true)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context).build())
                .setSmallImageDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryName(SMALL_CACHE_DIR)
                        .setMaxCacheSize(SMALL_CACHE_SIZE).build());

        // Must come before the registered callbacks call Fresco.getImagePipeline. Fresco refuses
        // pipeline access until it is initialized.
        Fresco.initialize(context, builder.build());

        CacheEnabledCheck cacheEnabledCheck = new CacheEnabledCheck() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean isEnabled() {
                // Caching is reported as disabled whenever the device is flagged as low-config.
                return !PerformanceConfig.isLowConfig;
            }
        };
        ImageConfigManager.setConfig(new PlaceholderConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Both colors are parsed once, when the anonymous config is created.
            // getBackgroundColor only picks between them.
            public int darkColor = Color.parseColor("#3D3D3D");
            public int lightColor = Color.parseColor("#F2F2F2");

            @Override
            public int getPlaceholderResId() {
                return R.drawable.img_placeholder_piclost;
            }

            @Override
            public int getLogoResId() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40611, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // The logo drawable follows the current night-mode state at call time, so a theme
                // switch is seen on the next call.
                return ThemeUtils.isNightMode() ? com.torlebex.push.R.drawable.qmskin_img_placeholder_logo_night : com.torlebex.push.R.drawable.qmskin_img_placeholder_logo;
            }

            @Override
            public boolean shouldShowLogo() {
                return false;
            }

            @Override
            public int getBackgroundColor() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40612, new Class[0], Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return ThemeUtils.isNightMode() ? this.darkColor : this.lightColor;
            }

            @Override
            public int getErrorColor() {
                return com.torlebex.push.R.color.qmskin_F2F2F2;
            }
        }, cacheEnabledCheck, false);
        // Any Throwable here, including link errors, sends control to initFrescoFallback. That
        // method retries the five libraries directly before it gives up on native code.
        try {
            ImagePipelineNativeLoader.load();
        } catch (Throwable e) {
            initFrescoFallback(manager);
        }

        // These callbacks are registered on the task's context, and the pipeline they clear is the
        // one active when each callback fires.
        context.registerComponentCallbacks(new ComponentCallbacks2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfigurationChanged(Configuration configuration) {
            }

            @Override
            public void onTrimMemory(int level) {
                if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 40614, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the exact level 1000 acts; every other trim level is ignored. At that
                // level, only memory caches are cleared, disk caches stay, and push is disabled
                // through HomeDialogManager.
                if (level == 1000) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                    HomeDialogManager.getInstance().setPushEnable(false, null);
                }
            }

            @Override
            public void onLowMemory() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40615, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Clears the memory caches on every low-memory signal, with no level check.
                Fresco.getImagePipeline().clearMemoryCaches();
            }
        });
        // Each later SoLoader library load goes through ReLinker first, then System.loadLibrary.
        // If both fail, Fresco is shut down and initialized again with native code disabled.
        SoLoader.setSystemLoadLibraryWrapper(new SystemLoadLibraryWrapper() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadLibrary(String libName) {
                if (PatchProxy.proxy(new Object[]{libName}, this, changeQuickRedirect, false, 40637, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    ReLinker.loadLibrary(FrescoInitTask.getContext(FrescoInitTask.this), libName);
                } catch (UnsatisfiedLinkError e1) {
                    try {
                        System.loadLibrary(libName);
                    } catch (Throwable e2) {
                        Fresco.shutDown();
                        // Changes the builder captured from run. The rebuilt config therefore
                        // keeps the OkHttp client and both disk caches, and changes only the
                        // native-code flag.
                        builder.experiment().setNativeCodeDisabled(true);
                        Fresco.initialize(FrescoInitTask.getAppContext(FrescoInitTask.this), builder.build());
                    }
                }
            }
        });
        PerfTracker.end("app_task_time_fresco_use");
    }

    /**
     * Public entry to the same fallback logic. It loads the libraries and rebuilds the pipeline
     * only if loading fails.
     */
    public void initFresco(ActivityManager activityManager) {
        initFrescoFallback(activityManager);
    }

    /**
     * 原生库加载失败时，关闭 native code 后重新初始化 fresco
     */
    private void initFrescoFallback(ActivityManager activityManager) {
        if (PatchProxy.proxy(new Object[]{activityManager}, this, changeQuickRedirect, false, 40634, new Class[]{ActivityManager.class}, Void.TYPE).isSupported) {
            return;
        }
        // Libraries load in this order, and the first failure skips the rest and goes to the
        // catch. A partly loaded set still leads to native code being disabled.
        try {
            System.loadLibrary("imagepipeline");
            System.loadLibrary("native-imagetranscoder");
            System.loadLibrary("gifimage");
            System.loadLibrary("static-webp");
            System.loadLibrary("native-filters");
        } catch (Throwable e) {
            Fresco.shutDown();
            // Built with ImagePipelineConfig.newBuilder and not the OkHttp factory, so no OkHttp
            // client or EnvironmentSwitchInterceptor is set on the fallback pipeline. The memory
            // and disk cache settings match run.
            ImagePipelineConfig.Builder builder2 = ImagePipelineConfig
                    .newBuilder(this.context)
                    .setBitmapMemoryCacheParamsSupplier(new LollipopBitmapMemoryCacheParamsSupplier(activityManager))
                    .setResizeAndRotateEnabledForNetwork(true)
                    .experiment()
                    .setNativeCodeDisabled(true)
                    .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this.context).build())
                    .setSmallImageDiskCacheConfig(DiskCacheConfig.newBuilder(this.context)
                            .setBaseDirectoryName(SMALL_CACHE_DIR)
                            .setMaxCacheSize(SMALL_CACHE_SIZE).build());
            Fresco.initialize(this.context, builder2.build());
        }
    }

    public static OkHttpClient buildHttpClient(OkHttpClient.Builder builder) {
        return HttpClientHelper.build(builder);
    }

    /**
     * Gives the anonymous SoLoader wrapper the task's context. getAppContext returns the same
     * field.
     */
    public static Context getContext(FrescoInitTask frescoInitTask) {
        return frescoInitTask.context;
    }

    public static Context getAppContext(FrescoInitTask frescoInitTask) {
        return frescoInitTask.context;
    }
}
