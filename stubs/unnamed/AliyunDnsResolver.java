package unnamed;

import android.content.Context;

import com.torlebex.library.httpdns.internal.DNSCacheBean;

import java.net.UnknownHostException;
import java.util.Set;

/**
 * Stand-in for the layer of the HTTP DNS chain that asks Aliyun's HTTPDNS service (an outside
 * server, not to be had) for the configured domains. With no such service here it keeps no
 * answers: every host, listed or not, is resolved by the layer below it.
 */
public class AliyunDnsResolver implements DnsListener {
    private final DnsLookup fallback;

    public AliyunDnsResolver(Context context, DnsLookup fallback, Set<String> domains) {
        this.fallback = fallback;
    }

    @Override
    public DNSCacheBean lookup(String hostname) throws UnknownHostException {
        return fallback.lookup(hostname);
    }

    @Override
    public void evict(String host) {
    }
}
