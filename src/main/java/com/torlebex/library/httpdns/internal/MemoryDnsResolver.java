/*
 * Caches DNS results per hostname in memory in front of a delegate DnsLookup. It also reorders
 * dual-stack address lists according to whether IPv6 answers. lookup serves a cached entry when
 * one exists and starts a background refresh when that entry is no longer valid; otherwise it
 * resolves synchronously through the delegate. Valid results are probed for IPv6 reachability, and
 * their addresses are interleaved with the preferred family first. When clearOnNetworkChange is
 * set, a change of network type seen by lookup or onNetworkChanged drops the cache and every probe
 * result.
 */
package com.torlebex.library.httpdns.internal;

import androidx.annotation.NonNull;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okio.AsyncTimeout;
import okio.Timeout;

import com.torlebex.qmsdk.net.networkmonitor.NetworkType;

import unnamed.DnsListener;
import unnamed.NetworkUtil;
import unnamed.NetworkErrors;
import unnamed.DnsLookup;

/**
 * 内存预 DNS 管理器
 *
 */
public class MemoryDnsResolver implements DnsListener {
    /**
     * Resolved entries keyed by hostname; every returned or cached result comes from the delegate.
     */
    public final Map<String, DNSCacheBean> cache = new ConcurrentHashMap<>();
    /**
     * Reachability probe per hostname, kept until a network change so later lookups reuse its
     * answer.
     */
    public final Map<String, Future<Boolean>> reachabilityFutures = new ConcurrentHashMap<>();
    public static final int REACHABLE_TIMEOUT_MS = 2000;
    public static final long PROBE_WAIT_MS = 250L;
    /**
     * 3000 microseconds converted, giving 3,000,000 ns, applied to each probe's AsyncTimeout.
     */
    public static final long TIMEOUT_NANOS =
            TimeUnit.MICROSECONDS.toNanos(3000L);
    public final boolean clearOnNetworkChange;
    /**
     * Last network type seen; starts null, so the first check with clearing enabled always counts
     * as a change.
     */
    public NetworkType currentNetworkType;
    /**
     * In-flight background lookups per hostname, used to collapse duplicate prefetches.
     */
    public final Map<String, Future<DNSCacheBean>> lookupFutures = new ConcurrentHashMap<>();
    /**
     * Upstream resolver used on a cache miss and by background refreshes.
     */
    @NonNull
    public final DnsLookup delegate;

    public static class ReachabilityTask implements Callable<Boolean> {
        public final InetAddress address;
        public final AsyncTimeout timeout = new AsyncTimeout() {
            @Override
            public Timeout timeout(long timeout, @NonNull TimeUnit unit) {
                return super.timeout(timeout, unit);
            }
        };

        public ReachabilityTask(InetAddress address) {
            this.address = address;
            this.timeout.timeout(getTimeoutNanos(), TimeUnit.NANOSECONDS);
        }

        @Override
        public Boolean call() throws Exception {
            return checkReachable();
        }

        /**
         * Any Throwable, including interruption of the worker, is reported as unreachable rather
         * than propagated; enter and exit bracket the isReachable call with the AsyncTimeout.
         */
        public Boolean checkReachable() throws Exception {
            try {
                timeout.enter();
                return address.isReachable(REACHABLE_TIMEOUT_MS);
            } catch (Throwable th) {
                return false;
            } finally {
                timeout.exit();
            }
        }

    }

    public MemoryDnsResolver(@NonNull DnsLookup delegate, boolean clearOnNetworkChange) {
        this.delegate = delegate;
        this.clearOnNetworkChange = clearOnNetworkChange;
    }

    private void submitPrefetch(@NonNull final String hostname) {

        // The lock makes check-then-put atomic, so a host already being fetched is skipped; it
        // also holds doLookup's finally block until the future is stored, so the entry can't be
        // put back after removal.
        synchronized (lookupFutures) {
            if (!lookupFutures.containsKey(hostname)) {
                Future<DNSCacheBean> future = NetworkErrors.getExecutor().submit(() -> doLookup(hostname));
                lookupFutures.put(hostname, future);
            }
        }

    }

    /**
     * Only cache and reachabilityFutures are cleared; lookups already running in lookupFutures
     * continue and may store their result afterwards.
     */
    private void clearCacheOnNetworkChange() {
        if (!clearOnNetworkChange) {
            return;
        }
        NetworkType networkType = NetworkUtil.getNetworkType();
        // Reference comparison on the type value returned by NetworkUtil.
        if (networkType == currentNetworkType) {
            return;
        }
        currentNetworkType = networkType;
        synchronized (cache) {
            cache.clear();
        }
        synchronized (reachabilityFutures) {
            reachabilityFutures.clear();
        }
    }

    private List<InetAddress> interleaveAddresses(
            List<InetAddress> dnsAddresses, boolean preferIpv6) {
        final List<InetAddress> ipv4Addresses = new ArrayList<>();
        final List<InetAddress> ipv6Addresses = new ArrayList<>();

        for (InetAddress address : dnsAddresses) {
            if (address instanceof Inet6Address) {
                ipv6Addresses.add(address);
            } else {
                ipv4Addresses.add(address);
            }
        }

        // With only one family present there is nothing to interleave and the input list is
        // returned as is.
        if (ipv4Addresses.isEmpty() || ipv6Addresses.isEmpty()) {
            return dnsAddresses;
        }

        final Iterator<InetAddress> primaryIterator;
        final Iterator<InetAddress> secondaryIterator;

        if (preferIpv6) {
            primaryIterator = ipv6Addresses.iterator();
            secondaryIterator = ipv4Addresses.iterator();
        } else {
            primaryIterator = ipv4Addresses.iterator();
            secondaryIterator = ipv6Addresses.iterator();
        }

        final List<InetAddress> mixedAddresses = new ArrayList<>();
        // Alternates one primary, one secondary, then appends the leftovers, e.g. IPv4 [a1, a2]
        // and IPv6 [b1] with preferIpv6 false gives [a1, b1, a2].
        while (primaryIterator.hasNext() || secondaryIterator.hasNext()) {
            if (primaryIterator.hasNext()) {
                mixedAddresses.add(primaryIterator.next());
            }
            if (secondaryIterator.hasNext()) {
                mixedAddresses.add(secondaryIterator.next());
            }
        }
        return mixedAddresses;
    }

    private void probeReachability(@NonNull String hostname, @NonNull DNSCacheBean model) {
        if (!model.hasDualStack()) {
            return;
        }
        final List<InetAddress> ipv6Addresses = model.getIpv6Addresses();
        if (ipv6Addresses.isEmpty()) {
            return;
        }
        // Only the first IPv6 address is probed and stands for the whole family.
        final InetAddress target = ipv6Addresses.get(0);
        final Future<Boolean> future;
        // One probe future per hostname. Entries are cleared only on a network change, so until
        // then later calls reuse the first probe's result.
        synchronized (reachabilityFutures) {
            Future<Boolean> temp = reachabilityFutures.get(hostname);
            if (temp == null) {
                temp = NetworkErrors.getExecutor().submit(new ReachabilityTask(target));
                reachabilityFutures.put(hostname, temp);
            }
            future = temp;
        }
        boolean ipv6Reachable = false;
        try {
            // Waits at most 250 ms; a probe still running keeps going, and a later call for the
            // same host can read its finished result.
            ipv6Reachable = future.get(PROBE_WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (Throwable th) {
            // 探测超时或失败时按不可达处理
        }
        model.inetAddresses = reorderAddresses(model.inetAddresses, ipv6Reachable);
    }

    public static long getTimeoutNanos() {
        return TIMEOUT_NANOS;
    }

    /**
     * Runs on the executor for prefetches; unlike lookup, it caches any non-null result without an
     * isValid check.
     */
    private DNSCacheBean doLookup(String hostname) throws Exception {
        DNSCacheBean result = null;
        try {
            result = delegate.lookup(hostname);
            if (result == null) {
                return null;
            }
            refreshReachability(hostname, result);
            cache.put(hostname, result);
        } finally {
            // Runs even when the delegate throws or returns null, so a later prefetch of the same
            // host can be submitted again.
            synchronized (lookupFutures) {
                lookupFutures.remove(hostname);
            }
        }
        return result;
    }

    @Override
    public void evict(String hostname) {
        // ConcurrentHashMap rejects null keys, so a null hostname is ignored instead of throwing.
        if (hostname == null) {
            return;
        }
        cache.remove(hostname);
    }

    public void prefetch(@NonNull String hostname) {
        submitPrefetch(hostname);
    }

    public void onNetworkChanged() {
        clearCacheOnNetworkChange();
    }

    public List<InetAddress> reorderAddresses(List<InetAddress> addresses, boolean ipv6Reachable) {
        return interleaveAddresses(addresses, ipv6Reachable);
    }

    public void refreshReachability(@NonNull String hostname, @NonNull DNSCacheBean model) {
        probeReachability(hostname, model);
    }


    @Override
    public DNSCacheBean lookup(String hostname) throws UnknownHostException {
        // Network change detection happens on every lookup, before the cache is read.
        clearCacheOnNetworkChange();
        DNSCacheBean cached = cache.get(hostname);
        if (cached != null) {
            // Marks the entry as served from memory; this mutates the shared cached object.
            cached.type = "memory";
            if (!cached.isValid()) {
                // A stale entry is still returned immediately while a refresh runs in the
                // background.
                submitPrefetch(hostname);
            }
            return cached;
        }
        DNSCacheBean fresh = delegate.lookup(hostname);
        if (fresh == null) {
            throw new UnknownHostException("MemoryDNS lookup " + hostname + " failed, result null");
        }
        // Invalid results are returned to the caller but neither probed nor cached.
        if (fresh.isValid()) {
            refreshReachability(hostname, fresh);
            cache.put(hostname, fresh);
        }
        return fresh;

    }
}
