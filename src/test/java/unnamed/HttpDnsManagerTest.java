package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalsavel.backend.LocalBackend;
import com.qm.configcenter.ConfigCenterApi;
import com.torlebex.library.aliyunsls.AliyunSLS;
import com.torlebex.library.httpdns.internal.DNSCacheBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The HTTP DNS chain as the backend's config (app_client/httpdns) builds it. */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsManagerTest {
    private LocalBackend backend;

    @Before
    public void loadConfig() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
        ConfigCenterApi.requestConfig("app_client");
        for (int i = 0; i < 100 && ConfigCenterApi.getConfig("app_client/httpdns", Object.class) == null; i++) {
            Thread.sleep(50);
        }
        HttpDnsManager.instance = null;
    }

    @After
    public void stopBackend() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }

    /** An answer from the system is kept for the TTL: the next lookup is a memory hit, and the disk layer holds it too. */
    @Test
    public void answerIsCachedInMemoryAndOnDisk() throws Exception {
        DNSCacheBean first = HttpDnsManager.getInstance().lookup("localhost");
        assertEquals(DNSCacheBean.SYSTEM_TYPE, first.type);
        assertTrue(first.isValid());

        DNSCacheBean second = HttpDnsManager.getInstance().lookup("localhost");
        assertEquals(DNSCacheBean.MEMORY_TYPE, second.type);
        assertEquals(first.inetAddresses, second.inetAddresses);

        DNSCacheBean onDisk = new DiskDnsResolver(DnsLookup.SYSTEM).getCached("localhost");
        assertEquals(DNSCacheBean.DISK_TYPE, onDisk.type);
        assertEquals(first.inetAddresses, onDisk.inetAddresses);
    }

    /** A host that does not resolve fails, and the failure of a configured domain goes to the log service. */
    @Test
    public void failureIsLoggedForConfiguredDomains() {
        try {
            HttpDnsManager.getInstance().lookup("user.example");
            fail("resolved");
        } catch (UnknownHostException expected) {
        }
        List<Map<String, Object>> reports = AliyunSLS.reports();
        Map<String, Object> last = reports.get(reports.size() - 1);
        assertEquals("httpdns", last.get("tag"));
        assertEquals("user.example", last.get("host"));
        assertEquals("error", last.get("level"));
    }

    /** A failed call drops the host's cached answers, unless the app canceled it. */
    @Test
    public void failedCallEvictsHost() throws Exception {
        HttpDnsManager manager = HttpDnsManager.getInstance();
        manager.lookup("localhost");
        okhttp3.Call call = new OkHttpClient().newCall(new Request.Builder().url("http://localhost/").build());

        manager.eventListener.callFailed(call, new IOException("Canceled"));
        assertEquals(DNSCacheBean.MEMORY_TYPE, manager.lookup("localhost").type);

        manager.eventListener.callFailed(call, new IOException("Connection reset"));
        assertEquals(DNSCacheBean.SYSTEM_TYPE, manager.lookup("localhost").type);
    }
}
