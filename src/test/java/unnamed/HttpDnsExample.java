package unnamed;

import com.dalsavel.backend.LocalBackend;
import com.qm.configcenter.ConfigCenterApi;
import com.torlebex.library.aliyunsls.AliyunSLS;
import com.torlebex.library.httpdns.internal.DNSCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

/**
 * The README's example of the HTTP DNS chain: the backend's config builds it, then a host is resolved
 * (an answer), resolved again (a cache hit), and a host that does not resolve fails. Run it with
 * `mvn -B -q -o -f app.xml surefire:test -Dtest=HttpDnsExample -DfailIfNoTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsExample {

    @Test
    public void run() throws Exception {
        LocalBackend backend = LocalBackend.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
        ConfigCenterApi.requestConfig("app_client");
        for (int i = 0; i < 100 && ConfigCenterApi.getConfig("app_client/httpdns", Object.class) == null; i++) {
            Thread.sleep(50);
        }
        System.out.println("config app_client/httpdns: " + ConfigCenterApi.getConfig("app_client/httpdns", Object.class));

        print("localhost", HttpDnsManager.getInstance().lookup("localhost"));
        print("localhost", HttpDnsManager.getInstance().lookup("localhost"));
        try {
            HttpDnsManager.getInstance().lookup("user.example");
        } catch (UnknownHostException e) {
            System.out.println("user.example -> " + e);
        }
        List<Map<String, Object>> reports = AliyunSLS.reports();
        System.out.println("log service got: " + reports.get(reports.size() - 1));
        backend.stop();
    }

    private static void print(String host, DNSCacheBean answer) {
        System.out.println(host + " -> " + answer.inetAddresses + " from " + answer.type
                + ", valid for " + (answer.expiration - System.currentTimeMillis()) / 1000 + " s");
    }
}
