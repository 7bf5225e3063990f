/*
 * Answers DNS lookups from a per-host record stored on disk in MMKV, and asks the wrapped
 * DnsLookup only when the stored record is missing or no longer valid. A fresh valid answer is
 * written back under the host name, while a fresh answer that is not valid is returned but not
 * stored. When the wrapped lookup fails or returns null, an expired stored record is still
 * returned, and lookup throws only when there is neither. evict removes a host's stored record.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.library.httpdns.internal.DNSCacheBean;
import com.tencent.mmkv.MMKV;

import java.net.UnknownHostException;

/**
 * DNS解析结果磁盘缓存兜底实现。
 * <p>
 * 1）作为{@link DnsLookup}的装饰；
 * 2）记录DNS解析结果；
 * 3）单次读取/保存解析结果；
 */
public class DiskDnsResolver implements DnsListener {

    public static final String DISK_DNS_STORE_ID = "mmkv_disk_dns";
    /**
     * Opened in MMKV multi-process mode under a fixed id, so every instance and process using that
     * id shares the same records.
     */
    public final MMKV store = MMKV.mmkvWithID(DISK_DNS_STORE_ID, MMKV.MULTI_PROCESS_MODE);
    @NonNull
    public final DnsLookup fallbackResolver;

    public DiskDnsResolver(@NonNull DnsLookup fallbackResolver) {
        this.fallbackResolver = fallbackResolver;
    }

    @Nullable
    private DNSCacheBean readCache(String host) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 20953,
                new Class[]{String.class}, DNSCacheBean.class);
        if (proxyResult.isSupported) {
            return (DNSCacheBean) proxyResult.result;
        }

        DNSCacheBean result = store.decodeParcelable(host, DNSCacheBean.class);
        if (result == null) return null;
        // Tags records read from disk so callers can tell them from fresh answers; this method
        // does not write the tag back.
        result.type = "disk";
        return result;
    }

    private void writeCache(String host, @NonNull DNSCacheBean value) {
        if (PatchProxy.proxy(new Object[]{host, value}, this, changeQuickRedirect, false, 20954,
                new Class[]{String.class, DNSCacheBean.class}, Void.TYPE).isSupported) {
            return;
        }
        store.encode(host, value);
    }

    /**
     * 去掉指定域名的disk缓存
     *
     * @param host 域名
     */
    @Override
    public void evict(String host) {
        if (PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 20956,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        store.remove(host);
    }

    @Nullable
    public DNSCacheBean getCached(String hostname) {
        return readCache(hostname);
    }

    public void putCached(String hostname, @NonNull DNSCacheBean record) {
        writeCache(hostname, record);
    }

    @Override
    public DNSCacheBean lookup(String hostname) throws UnknownHostException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{hostname}, this, changeQuickRedirect, false, 20955,
                new Class[]{String.class}, DNSCacheBean.class);
        if (proxyResult.isSupported) {
            return (DNSCacheBean) proxyResult.result;
        }
        DNSCacheBean cached = readCache(hostname);
        // A stored record that is still valid ends the lookup without asking the fallback
        // resolver.
        if (cached != null && cached.isValid()) {
            return cached;
        }

        // 新的解析失败时退回到已过期的磁盘缓存
        DNSCacheBean result = cached;
        Throwable thrown = null;

        // Any Throwable from the fallback is caught and kept as the cause, so a stale record can
        // still be returned: with an expired record and a throwing fallback, the expired record
        // comes back.
        try {
            DNSCacheBean fresh = fallbackResolver.lookup(hostname);
            if (fresh != null && fresh.isValid()) {
                writeCache(hostname, fresh);
            }
            if (fresh != null) {
                result = fresh;
            }
        } catch (Throwable t) {
            thrown = t;
        }

        // Reached only when nothing was stored and the fallback returned null or threw; the cause
        // is that throwable, or null when the fallback just returned null.
        if (result == null) {
            UnknownHostException exc = new UnknownHostException(
                    "DiskDNS lookup " + hostname + " failed"
                            + ", result null");
            exc.initCause(thrown);
            throw exc;
        }

        return result;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
