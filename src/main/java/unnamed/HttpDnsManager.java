/*
 * Builds one process-wide DNS resolver from remote config and sends every host lookup through it.
 * The constructor stacks optional resolver layers, each wrapping the one built before it, and
 * records the layers that can evict entries in listeners. Lookups reach the outermost layer
 * through resolveDnsCache. A failed call reported by the shared OkHttp EventListener, or a call to
 * onNetworkChanged, evicts the affected host from every listener. Callers share the single
 * instance returned by getInstance.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.library.httpdns.internal.DNSCacheBean;
import com.torlebex.library.httpdns.internal.MemoryDnsResolver;
import com.torlebex.qmsdk.net.networkmonitor.NetworkType;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.EventListener;

import org.json.JSONArray;

public class HttpDnsManager {
    public static final String CONFIG_GROUP = "app_client/httpdns";
    public static final String RANGE_KEY = "range";
    public static final String DNS_TTL_EXPIRATION_KEY = "dns_ttl_expiration";
    public static final String MEMORY_CACHE_RANGE_KEY = "memory_cache_range";
    public static final String MEMORY_CACHE_CLEAR_RANGE_KEY = "memory_cache_clear_range";
    public static final String DISK_CACHE_RANGE_KEY = "disk_cache_range";
    public static final String ALIYUN_HTTP_RANGE_KEY = "aliyun_http_range";
    public static final String DOMAINS_ALIYUN_KEY = "domains_aliyun";
    // 错误日志上报
    public static final String ERROR_LOG_RANGE_KEY = "error_log_range";

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed manager.
     */
    public static volatile HttpDnsManager instance;
    public static final long DEFAULT_TTL_MS = 5 * 60 * 1000;
    public static final DnsLookup DEFAULT_RESOLVER = DnsLookup.SYSTEM;

    public final DnsLookup resolver;
    public long ttlMillis;
    public final List<DnsListener> listeners = new ArrayList<>();

    public HttpDnsManager() {
        // Initializes MMKV with the app context when it has no root directory yet, before the
        // remote config reads below.
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(AppContext2.getContext());
        }
        // The remote TTL is kept only inside 1 to 30 minutes: 600000 ms stays, while 30000 ms or
        // 3600000 ms falls back to the 300000 ms default.
        ttlMillis = RemoteConfig.getLong(CONFIG_GROUP, DNS_TTL_EXPIRATION_KEY, DEFAULT_TTL_MS);
        // dns 解析缓存时间 1 ~ 30 分钟
        if (ttlMillis < 60 * 1000 || ttlMillis > 30 * 60 * 1000) {
            ttlMillis = DEFAULT_TTL_MS;
        }

        DnsLookup dnsLookup = DEFAULT_RESOLVER;
        // When this master range check fails, resolver stays the plain system lookup and no
        // listeners are registered.
        if (RemoteConfig.isInRange(CONFIG_GROUP, RANGE_KEY, 0.0)) {
            // Domain names are trimmed and gathered in a set, so duplicates collapse; the same set
            // goes to the Aliyun layer and to the error-log layer.
            JSONArray domainsAry = RemoteConfig.getJSONArray(CONFIG_GROUP, DOMAINS_ALIYUN_KEY);
            Set<String> domains = new HashSet<>();
            for (int i = 0; i < domainsAry.length(); i++) {
                domains.add(domainsAry.optString(i).trim());
            }

            // enable aliyun http dns
            if (RemoteConfig.isInRange(CONFIG_GROUP, ALIYUN_HTTP_RANGE_KEY, 0.0)) {
                // Each enabled layer wraps the current dnsLookup, so the final chain from the
                // outside in is error log, memory, disk, delegate, Aliyun, system, with disabled
                // layers left out.
                AliyunDnsResolver aliyun = new AliyunDnsResolver(AppContext2.getContext(), dnsLookup, domains);
                listeners.add(aliyun);
                dnsLookup = aliyun;
            }

            // enable delegate
            dnsLookup = new DnsResolverDelegate(dnsLookup);

            // enable disk cache
            if (RemoteConfig.isInRange(CONFIG_GROUP, DISK_CACHE_RANGE_KEY, 0.0)) {
                DiskDnsResolver disk = new DiskDnsResolver(dnsLookup);
                listeners.add(disk);
                dnsLookup = disk;
            }

            // enable memory cache
            if (RemoteConfig.isInRange(CONFIG_GROUP, MEMORY_CACHE_RANGE_KEY, 0.0)) {
                boolean clearWhenNetworkChange = RemoteConfig.isInRange(CONFIG_GROUP, MEMORY_CACHE_CLEAR_RANGE_KEY, 1.0);
                MemoryDnsResolver memory = new MemoryDnsResolver(dnsLookup, clearWhenNetworkChange);
                listeners.add(memory);
                dnsLookup = memory;
            }
            final boolean errorLogRange = RemoteConfig.isInRange(CONFIG_GROUP, ERROR_LOG_RANGE_KEY, 0.0);
            // The error-log layer is added whenever the master range passes; errorLogRange is only
            // handed to it as a flag.
            dnsLookup = new ErrorLogResolver(dnsLookup, errorLogRange, domains);
        }

        resolver = dnsLookup;
    }

    public static HttpDnsManager getInstance() {
        if (instance == null) {
            synchronized (HttpDnsManager.class) {
                if (instance == null) {
                    instance = new HttpDnsManager();
                }
            }
        }
        return instance;
    }

    private DNSCacheBean resolveDnsCache(String hostname) throws UnknownHostException {
        if (hostname != null && !"127.0.0.1".contains(hostname)) {
            return resolver.lookup(hostname);
        }
        return DEFAULT_RESOLVER.lookup(hostname);
    }

    public List<InetAddress> resolveAddresses(String hostname) throws UnknownHostException {
        return resolveDnsCache(hostname).inetAddresses;
    }

    private void notifyListeners(String hostname) {
        for (DnsListener dns : listeners) {
            dns.evict(hostname);
        }
    }

    public void onNetworkChanged(String hostname) {
        notifyListeners(hostname);
    }


    public EventListener.Factory getEventListenerFactory() {
        return eventListenerFactory;
    }

    /**
     * Every call gets the same shared eventListener; create reads that field only when it is
     * invoked, so declaring the field further down causes no problem.
     */
    public final EventListener.Factory eventListenerFactory = new EventListener.Factory() {
        @NonNull
        @Override
        public EventListener create(@NonNull Call call) {
            return eventListener;
        }
    };

    public final EventListener eventListener = new EventListener() {
        @Override
        public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
            super.callFailed(call, ioe);
            // Failures while offline, or those NetworkErrors marks as ignorable, leave resolver
            // state alone; any other failure evicts the request's host from every listener.
            if (NetworkUtil.getNetworkType() == NetworkType.NONE) {
                // 无网时不处理
                return;
            }

            if (NetworkErrors.shouldIgnore(ioe)) {
                return;
            }

            String hostname = call.request().url().host();
            notifyListeners(hostname);
        }
    };


    public DNSCacheBean lookup(String hostname) throws UnknownHostException {
        return resolveDnsCache(hostname);
    }
}
