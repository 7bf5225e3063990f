package unnamed;

/**
 * A layer of the HTTP DNS chain that keeps answers: HttpDnsManager has it drop a host's entry when
 * a call to that host fails or the network changes.
 */
public interface DnsListener extends DnsLookup {
    void evict(String host);
}
