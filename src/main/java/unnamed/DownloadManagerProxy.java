/*
 * Routes app-download operations to per-platform downloaders, kept in a map keyed by platform
 * string, behind one AppDownloader facade. A lazily created singleton registers the QM platform
 * when it is constructed. Single-app operations look up the downloader by the app's download
 * platform and do nothing when none matches. App-list requests go through AppListAggregator, which
 * registers with every platform and notifies waiting callbacks once all platforms have answered.
 * The filtered variants drop apps whose package is already installed.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.dalsavel.mobad.util.AppManagerUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmad.qmsdk.download.AppDownloadStatus;
import com.torlebex.qmad.qmsdk.download.QMDownloadPlatform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManagerProxy implements AppDownloader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a reference to a partly built instance.
     */
    public static volatile DownloadManagerProxy INSTANCE;
    public static final Object LOCK = new Object();

    /**
     * Maps a platform string to its downloader and is read by every routing method. Keys come from
     * QMDownloadPlatform.getPlatform(), so a second put for the same platform replaces the earlier
     * downloader.
     */
    public final Map<String, AppDownloader> platformDownloaders = new HashMap<>();
    /**
     * One aggregator per proxy. Its round state is shared by every loadApps and
     * registerAppCallback caller.
     */
    public final AppListAggregator listenerAggregator = new AppListAggregator();

    public DownloadManagerProxy() {
        initPlatforms();
    }

    // Collects the app lists of all platforms and notifies waiting callbacks once every platform has answered.
    public class AppListAggregator implements AppListCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Number of platforms still to answer in the current round. Zero or less means no round is
         * open, and the next addCallback starts one.
         */
        public final AtomicInteger pendingCount = new AtomicInteger(0);
        /**
         * Callbacks waiting for the current round. Because this is a set, adding the same callback
         * twice gives one notification. The copy-on-write set lets notifyCallbacks take a snapshot
         * while other threads add.
         */
        public final Set<AppListCallback> callbacks = new CopyOnWriteArraySet<>();

        public void addCallback(AppListCallback callback) {
            if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 17988, new Class[]{AppListCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                callbacks.add(callback);
            }
            // Only the caller that finds no open round triggers registration with the platforms.
            // Later callers just join the set and are served by the same round. With two
            // platforms, for example, the count is set to 2, each platform's answer decrements it,
            // and the second answer brings it to 0 and notifies.
            if (pendingCount.intValue() <= 0) {
                pendingCount.set(platformDownloaders.size());
                for (AppDownloader downloader : platformDownloaders.values()) {
                    downloader.registerAppCallback(this);
                }
            }
        }

        @Override
        public void onGetApp(List<AppDownloadInfo> apps) {
            if (PatchProxy.proxy(new Object[]{apps}, this, changeQuickRedirect, false, 17989, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // The list passed on is the one from the last platform to answer. Earlier platforms'
            // lists are not merged here.
            if (pendingCount.decrementAndGet() == 0) {
                notifyCallbacks(apps);
            }
        }

        /**
         * Delivers a list straight to the waiting callbacks without touching pendingCount, so an
         * open round stays open.
         */
        public void dispatchApps(List<AppDownloadInfo> apps) {
            notifyCallbacks(apps);
        }

        private void notifyCallbacks(List<AppDownloadInfo> apps) {
            if (PatchProxy.proxy(new Object[]{apps}, this, changeQuickRedirect, false, 17990, new Class[]{List.class}, Void.TYPE).isSupported) {
                return;
            }
            // Callbacks are copied and cleared before any is called, so each one hears a round
            // once. A callback that registers again from inside onGetApp finds the count at zero
            // and opens a fresh round.
            List<AppListCallback> snapshot = new ArrayList<>(callbacks);
            callbacks.clear();
            for (AppListCallback callback : snapshot) {
                callback.onGetApp(apps);
            }
        }
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * under LOCK, stops two threads that both saw null from building two instances.
     */
    public static DownloadManagerProxy getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 17991, new Class[0], DownloadManagerProxy.class);
        if (proxyResult.isSupported) {
            return (DownloadManagerProxy) proxyResult.result;
        }
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadManagerProxy();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Runs from the constructor and from reinitPlatforms. A repeat call replaces the QM entry with
     * a new PlatformDownloader.
     */
    private void initPlatforms() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17992, new Class[0], Void.TYPE).isSupported) {
            platformDownloaders.put(QMDownloadPlatform.QM.getPlatform(), new PlatformDownloader(AppContext.getContext()));
        }
    }

    public void loadApps(final AppListCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 17993, new Class[]{AppListCallback.class}, Void.TYPE).isSupported) {
            // The wrapper removes installed apps from the delivered list in place before handing
            // it on. A null callback still joins or opens a round; its result is simply dropped.
            registerAppCallback(new AppListCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGetApp(List<AppDownloadInfo> apps) {
                    if (!PatchProxy.proxy(new Object[]{apps}, this, changeQuickRedirect, false, 17987, new Class[]{List.class}, Void.TYPE).isSupported) {
                        removeInstalledApps(apps);
                        if (callback != null) {
                            callback.onGetApp(apps);
                        }
                    }
                }
            });
        }
    }

    /**
     * The list from getAllApps is a new ArrayList, so removing installed apps here does not change
     * any platform's own list.
     */
    public List<AppDownloadInfo> getAllAppsFiltered() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17994, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<AppDownloadInfo> apps = getAllApps();
        removeInstalledApps(apps);
        return apps;
    }

    /**
     * Removes entries through the iterator, so the list must be modifiable. Null or empty lists
     * are left untouched. Each remaining entry's package name is checked against the installed
     * packages.
     */
    private void removeInstalledApps(List<AppDownloadInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17995, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && !list.isEmpty()) {
            Iterator<AppDownloadInfo> it = list.listIterator();
            while (it.hasNext()) {
                if (AppManagerUtils.isApkInstalled(AppContext.getContext(), it.next().getPackageName())) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public List<AppDownloadInfo> getAllApps() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17997, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Platforms that return a null or empty list contribute nothing. Order follows the
        // HashMap's iteration order, not the order of registration.
        List<AppDownloadInfo> result = new ArrayList<>();
        for (AppDownloader downloader : platformDownloaders.values()) {
            List<AppDownloadInfo> apps = downloader.getAllApps();
            if (apps != null && !apps.isEmpty()) {
                result.addAll(apps);
            }
        }
        return result;
    }

    @Override
    public void registerAppCallback(AppListCallback callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 17996, new Class[]{AppListCallback.class}, Void.TYPE).isSupported) {
            listenerAggregator.addCallback(callback);
        }
    }

    @Override
    public void startDownload(AppDownloadInfo info, AppDownloadListener callback) {
        if (!PatchProxy.proxy(new Object[]{info, callback}, this, changeQuickRedirect, false, 18003, new Class[]{AppDownloadInfo.class, AppDownloadListener.class}, Void.TYPE).isSupported) {
            // A null info, or an info whose platform has no downloader, makes each single-app
            // operation a silent no-op.
            AppDownloader downloader = findDownloaderFor(info);
            if (downloader != null) {
                downloader.startDownload(info, callback);
            }
        }
    }

    @Override
    public void pauseDownload(AppDownloadInfo info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 17998, new Class[]{AppDownloadInfo.class}, Void.TYPE).isSupported) {
            AppDownloader downloader = findDownloaderFor(info);
            if (downloader != null) {
                downloader.pauseDownload(info);
            }
        }
    }

    @Override
    public void resumeDownload(AppDownloadInfo info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 17999, new Class[]{AppDownloadInfo.class}, Void.TYPE).isSupported) {
            AppDownloader downloader = findDownloaderFor(info);
            if (downloader != null) {
                downloader.resumeDownload(info);
            }
        }
    }

    @Override
    public void cancelDownload(AppDownloadInfo info) {
        if (!PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 18000, new Class[]{AppDownloadInfo.class}, Void.TYPE).isSupported) {
            AppDownloader downloader = findDownloaderFor(info);
            if (downloader != null) {
                downloader.cancelDownload(info);
            }
        }
    }

    public void cancelDownloads(Collection<AppDownloadInfo> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 18001, new Class[]{Collection.class}, Void.TYPE).isSupported) {
            // A null or empty collection does nothing. Each item goes through cancelDownload, so
            // items with an unknown platform are skipped one by one while the rest are cancelled.
            if (list != null && list.size() > 0) {
                for (AppDownloadInfo item : list) {
                    cancelDownload(item);
                }
            }
        }
    }

    @Override
    public AppDownloadStatus getStatus(AppDownloadInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 18002, new Class[]{AppDownloadInfo.class}, AppDownloadStatus.class);
        if (proxyResult.isSupported) {
            return (AppDownloadStatus) proxyResult.result;
        }
        // UNKNOWN is returned when info is null or its platform has no registered downloader.
        AppDownloadStatus status = AppDownloadStatus.UNKNOWN;
        AppDownloader downloader = findDownloaderFor(info);
        if (downloader != null) {
            return downloader.getStatus(info);
        }
        return status;
    }

    @Override
    public void addListener(AppDownloadListener callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 18004, new Class[]{AppDownloadListener.class}, Void.TYPE).isSupported) {
            // The listener is added to every platform's downloader, so it hears events from all of
            // them. removeListener mirrors this across the same map.
            for (AppDownloader downloader : platformDownloaders.values()) {
                downloader.addListener(callback);
            }
        }
    }

    @Override
    public void removeListener(AppDownloadListener callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 18005, new Class[]{AppDownloadListener.class}, Void.TYPE).isSupported) {
            for (AppDownloader downloader : platformDownloaders.values()) {
                downloader.removeListener(callback);
            }
        }
    }

    public void removeInstalled(List<AppDownloadInfo> apps) {
        removeInstalledApps(apps);
    }

    @Nullable
    private AppDownloader findDownloaderFor(AppDownloadInfo app) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{app}, this, changeQuickRedirect, false, 18006, new Class[]{AppDownloadInfo.class}, AppDownloader.class);
        if (proxyResult.isSupported) {
            return (AppDownloader) proxyResult.result;
        } else if (app == null) {
            return null;
        } else {
            return findDownloaderByPlatform(app.getDownloadPlatform());
        }
    }

    @Nullable
    public AppDownloader getDownloaderFor(AppDownloadInfo app) {
        return findDownloaderFor(app);
    }

    @Nullable
    public AppDownloader getDownloaderForPlatform(QMDownloadPlatform platform) {
        return findDownloaderByPlatform(platform);
    }

    @Nullable
    private AppDownloader findDownloaderByPlatform(QMDownloadPlatform platform) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 18007, new Class[]{QMDownloadPlatform.class}, AppDownloader.class);
        if (proxyResult.isSupported) {
            return (AppDownloader) proxyResult.result;
        }
        if (platform != null) {
            // Lookup uses the platform's string key, the same key initPlatforms stores under. An
            // unregistered platform yields null.
            return platformDownloaders.get(platform.getPlatform());
        }
        return null;
    }

    public void reinitPlatforms() {
        // Only the platform map entries are rebuilt; the aggregator and any open round keep their
        // state.
        initPlatforms();
    }
}
