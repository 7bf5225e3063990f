/*
 * Hostname check that rejects a null host or session outright and otherwise returns whatever the
 * platform's default HttpsURLConnection verifier decides.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAllHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostName, SSLSession session) {
        if (hostName == null || session == null) {
            return false;
        }
        // 交给系统默认校验，避免接受任意主机名
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }
}
