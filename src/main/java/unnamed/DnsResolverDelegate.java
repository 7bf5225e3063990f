package unnamed;

import com.torlebex.library.httpdns.internal.DNSCacheBean;

import java.net.UnknownHostException;

/**
 * Passes lookups to the resolver below it and gives each answer the manager's lifetime
 * (dns_ttl_expiration), so the disk and memory caches above it keep it that long.
 */
public class DnsResolverDelegate implements DnsLookup {
    public final DnsLookup delegate;

    public DnsResolverDelegate(DnsLookup delegate) {
        this.delegate = delegate;
    }

    @Override
    public DNSCacheBean lookup(String hostname) throws UnknownHostException {
        DNSCacheBean result = delegate.lookup(hostname);
        if (result != null) {
            result.refreshExpiration();
        }
        return result;
    }
}
