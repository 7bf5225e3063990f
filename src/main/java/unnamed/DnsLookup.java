package unnamed;

import com.torlebex.library.httpdns.internal.DNSCacheBean;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * One layer of the HTTP DNS chain (HttpDnsManager): answers a host's addresses as a cache entry.
 */
public interface DnsLookup {
    /**
     * The system resolver, the bottom of the chain; its answers carry no lifetime of their own.
     */
    DnsLookup SYSTEM = new DnsLookup() {
        @Override
        public DNSCacheBean lookup(String hostname) throws UnknownHostException {
            DNSCacheBean bean = new DNSCacheBean(hostname, Arrays.asList(InetAddress.getAllByName(hostname)));
            bean.type = DNSCacheBean.SYSTEM_TYPE;
            return bean;
        }
    };

    DNSCacheBean lookup(String hostname) throws UnknownHostException;
}
