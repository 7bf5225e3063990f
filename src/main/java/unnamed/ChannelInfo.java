/*
 * Works out the app's distribution channel string. getChannel serves it from a shared in-memory
 * cache under the key CHANNEL_VALUE; on the first miss it reads it once through WalleChannelHelper
 * under a class-level lock and stores it back. resolveChannel maps a channel id to a value read
 * from a vendor preinstall file, picking the reader and the PreinstallChannelRecorder call from
 * the id's form. The preinstall helpers concatenate lazily read per-vendor sources and keep the
 * first non-empty value; no scheduler is set, so each chain runs to completion on the calling
 * thread before its method returns. Every method first lets PatchProxy substitute a patched
 * result.
 */
package unnamed;

import android.text.TextUtils;

import com.dalsavel.reader.app.MainApplication;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class ChannelInfo {
    /**
     * Patch hook passed to every outer-class PatchProxy.proxy call. When proxy reports
     * isSupported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * All channel ids start with this prefix. resolveChannel matches against equal string literals
     * rather than these constants, so editing a constant here does not change how ids are matched
     * there.
     */
    public static final String PREFIX = "qt";
    /**
     * The _lf ids are matched whole and case-insensitively in resolveChannel, so "QT-TENGXUN_LF"
     * takes the same branch as this value.
     */
    public static final String TENGXUN_LF = "qt-tengxun_lf";
    public static final String BAIDU_LF = "qt-baidu_lf";
    public static final String XIAOMI_LF = "qt-xiaomi_lf";
    public static final String VIVO_LF = "qt-vivo_lf";
    public static final String OPPO_LF = "qt-oppo_lf";
    public static final String MEIZU_LF = "qt-meizu_lf";
    public static final String DEFAULT_LF = "qt-default_lf";
    /**
     * Matched in resolveChannel as a case-sensitive prefix, so both qt-huawei and qt-huawei2 take
     * the Huawei store-package branch.
     */
    public static final String HUAWEI = "qt-huawei";
    /**
     * The preinstall ids are matched in resolveChannel by case-sensitive substring, so any id that
     * contains qt-xmyz, such as qt-xmyz-01, counts as a Xiaomi preinstall package.
     */
    public static final String XIAOMI_YZ = "qt-xmyz";
    public static final String VIVO_YZ = "qt-vivoyz";
    public static final String OPPO_YZ = "qt-oppoyz";
    public static final String MEIZU_YZ = "qt-mzyz";
    public static final String HUAWEI_YZ = "qt-ryyz";

    /**
     * Observable.concat subscribes to the sources one at a time, in array order, and starts the
     * next only after the previous completes. With a downstream take(1), sources after the first
     * accepted value are never subscribed. An error from any source ends the whole sequence.
     */
    @SafeVarargs
    public static Observable<String> concatSources(ObservableSource<String>... observableSources) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{observableSources}, (Object)null, changeQuickRedirect, true, 40499, new Class[]{ObservableSource[].class}, Observable.class);
        if (proxy.isSupported) {
            return (Observable)proxy.result;
        } else {
            // An empty array gives an Observable that completes at once without emitting.
            return Observable.concat(Arrays.asList(observableSources));
        }
    }

    /**
     * Builds the source without reading anything: fromCallable defers the work until subscription,
     * and each subscription constructs a fresh reader and reads again.
     */
    public static ObservableSource<String> huaweiPreinstallSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 40498, new Class[0], ObservableSource.class);
        if (proxy.isSupported) {
            return (ObservableSource)proxy.result;
        } else {
            // In RxJava 2, fromCallable turns a null return into an onError, and an exception
            // thrown by readChannel also arrives as an error rather than as a value; in a concat
            // chain either one stops the later sources from being tried.
            return Observable.fromCallable(new Callable() {
                // Each anonymous class carries its own static patch hook, separate from the outer
                // class's field.
                public static ChangeQuickRedirect changeQuickRedirect;

                public String readChannelFile() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40279, new Class[0], String.class);
                    if (proxy.isSupported) {
                        return (String)proxy.result;
                    } else {
                        AppLogger.log("info", String.format("AppInfo--> 读取华为预装文件 %1s", ""));
                        String readFile = (new HuaweiPreinstallReader()).readChannel();
                        return readFile;
                    }
                }

                // RxJava invokes call; it forwards to readChannelFile unless a patch supplies the
                // value.
                public Object call() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40280, new Class[0], Object.class);
                    return proxy.isSupported ? proxy.result : this.readChannelFile();
                }
            });
        }
    }

    /**
     * Same deferred pattern as the Huawei source, reading through MeizuPreinstallReader each time
     * it is subscribed.
     */
    public static ObservableSource<String> meizuPreinstallSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 40497, new Class[0], ObservableSource.class);
        if (proxy.isSupported) {
            return (ObservableSource)proxy.result;
        } else {
            return Observable.fromCallable(new Callable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public String readChannelFile() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40390, new Class[0], String.class);
                    if (proxy.isSupported) {
                        return (String)proxy.result;
                    } else {
                        AppLogger.log("info", String.format("AppInfo--> 读取魅族预装文件 %1s", ""));
                        String readFile = (new MeizuPreinstallReader()).readChannel();
                        return readFile;
                    }
                }

                public Object call() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40391, new Class[0], Object.class);
                    return proxy.isSupported ? proxy.result : this.readChannelFile();
                }
            });
        }
    }

    /**
     * Same deferred pattern, reading through OppoPreinstallReader on each subscription.
     */
    public static ObservableSource<String> oppoPreinstallSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 40496, new Class[0], ObservableSource.class);
        if (proxy.isSupported) {
            return (ObservableSource)proxy.result;
        } else {
            return Observable.fromCallable(new Callable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public String readChannelFile() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40227, new Class[0], String.class);
                    if (proxy.isSupported) {
                        return (String)proxy.result;
                    } else {
                        AppLogger.log("info", String.format("AppInfo--> 读取oppo预装文件 %1s", ""));
                        String readFile = (new OppoPreinstallReader()).readChannel();
                        return readFile;
                    }
                }

                public Object call() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40228, new Class[0], Object.class);
                    return proxy.isSupported ? proxy.result : this.readChannelFile();
                }
            });
        }
    }

    /**
     * Same deferred pattern, reading through VivoPreinstallReader on each subscription.
     */
    public static ObservableSource<String> vivoPreinstallSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 40495, new Class[0], ObservableSource.class);
        if (proxy.isSupported) {
            return (ObservableSource)proxy.result;
        } else {
            return Observable.fromCallable(new Callable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public String readChannelFile() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40392, new Class[0], String.class);
                    if (proxy.isSupported) {
                        return (String)proxy.result;
                    } else {
                        AppLogger.log("info", String.format("AppInfo--> 读取vivo预装文件 %1s", ""));
                        String readFile = (new VivoPreinstallReader()).readChannel();
                        return readFile;
                    }
                }

                public Object call() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40393, new Class[0], Object.class);
                    return proxy.isSupported ? proxy.result : this.readChannelFile();
                }
            });
        }
    }

    /**
     * Same deferred pattern, reading through XiaomiPreinstallReader; only the Lite and logging
     * chains include this source.
     */
    public static ObservableSource<String> xiaomiPreinstallSource() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 40494, new Class[0], ObservableSource.class);
        if (proxy.isSupported) {
            return (ObservableSource)proxy.result;
        } else {
            return Observable.fromCallable(new Callable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public String readChannelFile() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40281, new Class[0], String.class);
                    if (proxy.isSupported) {
                        return (String)proxy.result;
                    } else {
                        AppLogger.log("info", String.format("AppInfo--> 读取小米预装文件 %1s", ""));
                        String readFile = (new XiaomiPreinstallReader()).readChannel();
                        return readFile;
                    }
                }

                public Object call() throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40282, new Class[0], Object.class);
                    return proxy.isSupported ? proxy.result : this.readChannelFile();
                }
            });
        }
    }

    /**
     * Double-checked lookup. An unlocked cache read serves the common case, and only a miss takes
     * the class lock. Concurrent first callers therefore run the Walle read once, and later
     * callers find the value the first one stored.
     */
    @androidx.annotation.NonNull
    public static String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 40492, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            AppLogger.log("info", String.format("AppInfo--> 获取渠道 进程->%1s, 线程->%2s", android.os.Process.myPid(), Thread.currentThread().getName()));
            // The cache is fetched from CacheFactory on each call, and only a String under
            // CHANNEL_VALUE counts as a hit.
            Object objectCache = CacheFactory.getInstance().getCache(MainApplication.getContext()).get("CHANNEL_VALUE");
            AppLogger.log("info", String.format("AppInfo--> 读取缓存 objectCache = %1s", objectCache));
            if (objectCache instanceof String) {
                // Only this unlocked path reports a hit to ChannelCacheMonitor; a hit found after
                // taking the lock returns without reporting.
                ChannelCacheMonitor.onCacheHit();
                AppLogger.log("info", "AppInfo-->-----------------------完成一次渠道获取----------------------------->");
                return (String)objectCache;
            } else {
                // Holder filled by the synchronous subscription below
                String[] array = new String[1];
                // The cache is read again under the lock because another thread may have stored
                // the value between the first check and acquiring the lock.
                synchronized(ChannelInfo.class) {
                    objectCache = CacheFactory.getInstance().getCache(MainApplication.getContext()).get("CHANNEL_VALUE");
                    if (objectCache instanceof String) {
                        AppLogger.log("info", "AppInfo-->-----------------------完成一次渠道获取----------------------------->");
                        return (String)objectCache;
                    } else {
                        // The Walle read runs only when the entry is absent. A non-null entry of
                        // another type skips it, and the method returns the holder's initial null.
                        if (objectCache == null) {
                            // The chain has no scheduler, so map, onNext and onComplete all finish
                            // inside subscribe, before the return below reads array[0].
                            Observable.just(array).map(new Function() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // Writes the channel into the holder it was given and returns the
                                // same array. An exception from the Walle read becomes "unknown",
                                // so the read itself does not end the chain with an error.
                                // Example: the helper throws, so array[0] becomes "unknown", which
                                // is cached and returned; later calls then get "unknown" from the
                                // fast path without reading again.
                                public String[] readWalleChannel(@NonNull String[] array) throws Exception {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 40503, new Class[]{String[].class}, String[].class);
                                    if (proxy.isSupported) {
                                        return (String[])proxy.result;
                                    } else {
                                        try {
                                            array[0] = WalleChannelHelper.readChannel(MainApplication.getContext(), "unknown");
                                            AppLogger.log("info", String.format("AppInfo--> 读取 walle result = %1s", array[0]));
                                        } catch (Exception e) {
                                            array[0] = "unknown";
                                            AppLogger.log("info", String.format("AppInfo--> 读取 walle exception, default_channel = %1s", "unknown"));
                                        }

                                        return array;
                                    }
                                }

                                // RxJava calls apply; it forwards the raw holder to
                                // readWalleChannel unless a patch supplies the result.
                                public Object apply(@NonNull Object array) throws Exception {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{array}, this, changeQuickRedirect, false, 40504, new Class[]{Object.class}, Object.class);
                                    return proxy.isSupported ? proxy.result : this.readWalleChannel((String[])array);
                                }
                            }).subscribe(new DisposableObserver() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // Receives the holder array emitted by map and hands it to
                                // cacheChannel.
                                public void onNext(@NonNull Object channels) {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channels}, this, changeQuickRedirect, false, 40375, new Class[]{Object.class}, Void.TYPE);
                                    if (!proxy.isSupported) {
                                        this.cacheChannel((String[])channels);
                                    }
                                }

                                // Storing the value lets later calls take the unlocked fast path.
                                // The store happens while the lock is still held, so a thread
                                // waiting on the lock sees it at its recheck.
                                public void cacheChannel(@NonNull String[] channels) {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{channels}, this, changeQuickRedirect, false, 40372, new Class[]{String[].class}, Void.TYPE);
                                    if (!proxy.isSupported) {
                                        AppLogger.log("info", String.format("AppInfo--> 获取渠道号 结果 %s, 并且存入内存缓存", channels[0]));
                                        CacheFactory.getInstance().getCache(MainApplication.getContext()).put("CHANNEL_VALUE", channels[0]);
                                    }
                                }

                                // Only logs. The cache is not updated, and getChannel returns
                                // whatever array[0] holds at that point.
                                public void onError(@NonNull Throwable e) {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 40373, new Class[]{Throwable.class}, Void.TYPE);
                                    if (!proxy.isSupported) {
                                        AppLogger.log("info", String.format("AppInfo--> getChannel exception %s", e.toString()));
                                    }
                                }

                                // Runs after onNext on this same thread, so the logged array[0] is
                                // the value that was just cached.
                                public void onComplete() {
                                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40374, new Class[0], Void.TYPE);
                                    if (!proxy.isSupported) {
                                        AppLogger.log("info", String.format("AppInfo--> getChannel return  %s", array[0]));
                                        AppLogger.log("info", "AppInfo-->-----------------------完成一次渠道获取----------------------------->");
                                    }

                                }
                            });
                        }

                        // The holder is filled synchronously by the chain above, or stays null
                        // when the chain did not run.
                        return array[0];
                    }
                }
            }
        }
    }

    /**
     * Only strings[0] is examined, and it must be non-null. A null passes the first
     * equalsIgnoreCase and then fails at the first contains. The branch order matters: the default
     * id first, then the substring preinstall markers, then the whole-id store packages, and
     * Huawei last. Preinstall branches record through recordForPreinstallPackage and store
     * branches through recordForStorePackage. The default branch records nothing.
     */
    public static String resolveChannel(@NonNull String[] strings) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strings}, (Object)null, changeQuickRedirect, true, 40493, new Class[]{String[].class}, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            String channel;
            // Example: "qt-default_lf" in any letter case goes to the Lite chain, which tries
            // Xiaomi first and returns the first non-empty file value without recording it.
            if ("qt-default_lf".equalsIgnoreCase(strings[0])) {
                AppLogger.log("info", String.format("AppInfo--> 升级小渠道用户 %1s", ""));
                channel = readPreinstallChannelLite();
            } else if (strings[0].contains("qt-xmyz")) {
                channel = (new XiaomiPreinstallReader()).readChannel();
                AppLogger.log("info", String.format("AppInfo--> 小米预装包 预装文件读取结果= %1s", channel));
                PreinstallChannelRecorder.recordForPreinstallPackage(channel);
            } else if (strings[0].contains("qt-oppoyz")) {
                channel = (new OppoPreinstallReader()).readChannel();
                AppLogger.log("info", String.format("AppInfo--> oppo预装包 预装文件读取结果= %1s", channel));
                PreinstallChannelRecorder.recordForPreinstallPackage(channel);
            } else if (strings[0].contains("qt-vivoyz")) {
                channel = (new VivoPreinstallReader()).readChannel();
                AppLogger.log("info", String.format("AppInfo--> vivo预装包 预装文件读取结果= %1s", channel));
                PreinstallChannelRecorder.recordForPreinstallPackage(channel);
            } else if (strings[0].contains("qt-mzyz")) {
                channel = (new MeizuPreinstallReader()).readChannel();
                AppLogger.log("info", String.format("AppInfo--> 魅族预装包 预装文件读取结果= %1s", channel));
                PreinstallChannelRecorder.recordForPreinstallPackage(channel);
            } else if (strings[0].contains("qt-ryyz")) {
                channel = (new HuaweiPreinstallReader()).readChannel();
                AppLogger.log("info", String.format("AppInfo--> 华为预装包 预装文件读取结果= %1s", channel));
                PreinstallChannelRecorder.recordForPreinstallPackage(channel);
            } else if ("qt-xiaomi_lf".equalsIgnoreCase(strings[0])) {
                channel = (new XiaomiPreinstallReader()).readChannel();
                AppLogger.log("info", String.format("AppInfo--> 小米应用市场包 预装文件读取结果= %1s", channel));
                PreinstallChannelRecorder.recordForStorePackage(channel);
            } else if ("qt-oppo_lf".equalsIgnoreCase(strings[0])) {
                channel = (new OppoPreinstallReader()).readChannel();
                AppLogger.log("info", String.format("AppInfo--> oppo应用市场包 预装文件读取结果= %1s", channel));
                PreinstallChannelRecorder.recordForStorePackage(channel);
            } else if ("qt-vivo_lf".equalsIgnoreCase(strings[0])) {
                channel = (new VivoPreinstallReader()).readChannel();
                AppLogger.log("info", String.format("AppInfo--> vivo应用市场包 预装文件读取结果= %1s", channel));
                PreinstallChannelRecorder.recordForStorePackage(channel);
            } else if ("qt-meizu_lf".equalsIgnoreCase(strings[0])) {
                channel = (new MeizuPreinstallReader()).readChannel();
                AppLogger.log("info", String.format("AppInfo--> 魅族应用市场包 预装文件读取结果= %1s", channel));
                PreinstallChannelRecorder.recordForStorePackage(channel);
            } else if (TextUtils.isEmpty(strings[0]) || !strings[0].startsWith("qt-huawei")) {
                // Baidu and Tengxun ids use the chain without Xiaomi, which records its own result
                // inside its onNext.
                if ("qt-baidu_lf".equalsIgnoreCase(strings[0]) || "qt-tengxun_lf".equalsIgnoreCase(strings[0])) {
                    AppLogger.log("info", String.format("AppInfo--> 百度｜应用宝 %1s", strings[0]));
                    channel = readPreinstallChannel();
                } else {
                    // Any other id only logs which preinstall file is present and resolves to
                    // null. Example: "" is empty, matches neither Baidu nor Tengxun, and returns
                    // null.
                    AppLogger.log("info", String.format("AppInfo--> 其他渠道 %1s", strings[0]));
                    logPreinstallFiles();
                    channel = null;
                }
            } else {
                // Reached only when strings[0] is non-empty and starts with qt-huawei.
                channel = (new HuaweiPreinstallReader()).readChannel();
                AppLogger.log("info", String.format("AppInfo--> 华为应用市场包 预装文件读取结果= %1s", channel));
                PreinstallChannelRecorder.recordForStorePackage(channel);
            }
            return channel;
        }
    }

    /**
     * Tries vivo, oppo, meizu and huawei in that order, without Xiaomi. Returns the first
     * non-empty value and records it as a store package. Returns null when every file is empty or
     * when a source errors first.
     */
    public static String readPreinstallChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 40500, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            // Holder filled by the first non-empty result of the synchronous chain below
            String[] array = new String[]{null};
            // The four source methods run now, to build the array, but no file is read until
            // subscribe. Example: vivo yields "" and is filtered out, oppo yields a value that
            // take(1) accepts, and the meizu and huawei readers are never created.
            concatSources(new ObservableSource[]{vivoPreinstallSource(), oppoPreinstallSource(), meizuPreinstallSource(), huaweiPreinstallSource()}).filter(new Predicate() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean isNonEmpty(@NonNull String value) throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40659, new Class[]{String.class}, Boolean.TYPE);
                    // Drops null and empty strings, so an empty file value lets concat go on to
                    // the next vendor.
                    return proxy.isSupported ? (Boolean)proxy.result : !TextUtils.isEmpty(value);
                }

                public boolean test(@NonNull Object value) throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40660, new Class[]{Object.class}, Boolean.TYPE);
                    return proxy.isSupported ? (Boolean)proxy.result : this.isNonEmpty((String)value);
                }
            }).take(1L).subscribe(new DisposableObserver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onComplete() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40512, new Class[0], Void.TYPE);
                    if (!proxy.isSupported) {
                        AppLogger.log("info", String.format("AppInfo--> 读取预装文件 onComplete %s", ""));
                    }
                }

                // Sets the holder and records in the same step, so recording happens only when a
                // value is found.
                public void onNext(@NonNull String value) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40510, new Class[]{String.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        AppLogger.log("info", String.format("AppInfo--> 读取预装文件 onNext %s", value));
                        array[0] = value;
                        PreinstallChannelRecorder.recordForStorePackage(value);
                    }

                }

                // Only logs. The holder keeps its null, and the sources after the failing one are
                // not tried.
                public void onError(@NonNull Throwable e) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 40511, new Class[]{Throwable.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        AppLogger.log("info", String.format("AppInfo--> 读取预装文件 onError %s", e.toString()));
                    }
                }

                // With the raw observer type, RxJava calls this Object overload, which casts and
                // forwards to the String overload.
                public void onNext(@NonNull Object value) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40513, new Class[]{Object.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        this.onNext((String)value);
                    }
                }
            });
            // Already final here because the chain ran synchronously inside subscribe.
            return array[0];
        }
    }

    /**
     * Same first-non-empty rule as readPreinstallChannel, but it tries Xiaomi before vivo, oppo,
     * meizu and huawei, and it records nothing. Any recording is left to the caller.
     */
    public static String readPreinstallChannelLite() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 40502, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            // Holder filled by the chain's only accepted value. It stays null when no file yields
            // a non-empty value.
            String[] array = new String[]{null};
            concatSources(new ObservableSource[]{xiaomiPreinstallSource(), vivoPreinstallSource(), oppoPreinstallSource(), meizuPreinstallSource(), huaweiPreinstallSource()}).filter(new Predicate() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean isNonEmpty(@NonNull String value) throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40284, new Class[]{String.class}, Boolean.TYPE);
                    return proxy.isSupported ? (Boolean)proxy.result : !TextUtils.isEmpty(value);
                }

                public boolean test(@NonNull Object value) throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40285, new Class[]{Object.class}, Boolean.TYPE);
                    return proxy.isSupported ? (Boolean)proxy.result : this.isNonEmpty((String)value);
                }
            }).take(1L).subscribe(new DisposableObserver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Stores the value only; the default-id branch of resolveChannel returns it
                // without recording.
                public void onNext(@NonNull String value) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40505, new Class[]{String.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        AppLogger.log("info", String.format("AppInfo--> 读取预装文件 onNext %s", value));
                        array[0] = value;
                    }

                }

                // On error the holder stays null and the Lite lookup yields null.
                public void onError(@NonNull Throwable e) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 40506, new Class[]{Throwable.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        AppLogger.log("info", String.format("AppInfo--> 读取预装文件 onError %s", e.toString()));
                    }

                }

                public void onComplete() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40507, new Class[0], Void.TYPE);
                    if (!proxy.isSupported) {
                        AppLogger.log("info", String.format("AppInfo--> 读取预装文件 onComplete %s", ""));
                    }
                }

                // Bridges RxJava's Object-typed callback to the String overload.
                public void onNext(@NonNull Object value) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40508, new Class[]{Object.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        this.onNext((String)value);
                    }
                }
            });
            // Synchronous result: the chain finished inside subscribe, so the holder already holds
            // the outcome.
            return array[0];
        }
    }

    /**
     * Runs the same five-source chain as the Lite lookup only for its log lines. The value found
     * is neither returned nor recorded, and reading stops at the first non-empty file.
     */
    public static void logPreinstallFiles() {
        // For this void method the patch check uses only the isSupported flag; a patched run skips
        // the whole chain.
        if (!PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 40501, new Class[0], Void.TYPE).isSupported) {
            concatSources(new ObservableSource[]{xiaomiPreinstallSource(), vivoPreinstallSource(), oppoPreinstallSource(), meizuPreinstallSource(), huaweiPreinstallSource()}).filter(new Predicate() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean isNonEmpty(@NonNull String value) throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40286, new Class[]{String.class}, Boolean.TYPE);
                    return proxy.isSupported ? (Boolean)proxy.result : !TextUtils.isEmpty(value);
                }

                public boolean test(@NonNull Object value) throws Exception {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40287, new Class[]{Object.class}, Boolean.TYPE);
                    return proxy.isSupported ? (Boolean)proxy.result : this.isNonEmpty((String)value);
                }
            }).take(1L).subscribe(new DisposableObserver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onComplete() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40473, new Class[0], Void.TYPE);
                    if (!proxy.isSupported) {
                        AppLogger.log("info", String.format("AppInfo--> 读取预装文件 onComplete %s", ""));
                    }
                }

                // Logs the first non-empty value; it is the only value that reaches here because
                // of take(1).
                public void onNext(@NonNull String value) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40471, new Class[]{String.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        AppLogger.log("info", String.format("AppInfo--> 读取预装文件 onNext %s", value));
                    }

                }

                // Logs an error from a vendor reader, which also ends the chain before later
                // vendors are read.
                public void onError(@NonNull Throwable e) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 40472, new Class[]{Throwable.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        AppLogger.log("info", String.format("AppInfo--> 读取预装文件 onError %s", e.toString()));
                    }
                }

                // Casts RxJava's Object argument and forwards it to the String overload so the
                // value is logged.
                public void onNext(@NonNull Object value) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 40474, new Class[]{Object.class}, Void.TYPE);
                    if (!proxy.isSupported) {
                        this.onNext((String)value);
                    }
                }
            });
        }
    }
}
