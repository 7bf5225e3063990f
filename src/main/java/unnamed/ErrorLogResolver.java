package unnamed;

import com.torlebex.library.exception.GlobalException;
import com.torlebex.library.httpdns.internal.DNSCacheBean;

import java.net.UnknownHostException;
import java.util.Set;

/**
 * The outermost layer of the HTTP DNS chain: when error logging is on (error_log_range), a failed
 * lookup of one of the configured domains is reported to the app's log service; the failure still
 * reaches the caller.
 */
public class ErrorLogResolver implements DnsLookup {
    public final DnsLookup delegate;
    public final boolean errorLog;
    public final Set<String> domains;

    public ErrorLogResolver(DnsLookup delegate, boolean errorLog, Set<String> domains) {
        this.delegate = delegate;
        this.errorLog = errorLog;
        this.domains = domains;
    }

    @Override
    public DNSCacheBean lookup(String hostname) throws UnknownHostException {
        try {
            return delegate.lookup(hostname);
        } catch (UnknownHostException e) {
            if (errorLog && domains.contains(hostname)) {
                GlobalException.newBuilder().module("app_client").tag("httpdns").event("lookup_failed")
                        .data("host", hostname).cause(e).error();
            }
            throw e;
        }
    }
}
