/*
 * Checks that ApiServiceFactory sends a request to the base URL held in a system property and
 * parses the reply into typed entities. Each test starts a LocalBackend and sets
 * ApiServiceFactory.BASE_URL_PROPERTY to its url() in @Before, ahead of the call that builds the
 * service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.home.entity.CommonSyncResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiServiceFactoryTest {
    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
    }

    @After
    public void stopBackend() {
        // System properties are shared by the whole JVM, so clearing this one keeps a later test
        // from reaching this stopped backend.
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }

    /** The noble sync (key "uc") reaches the local backend through the setting and parses into CommonSyncResponse. */
    @Test
    public void nobleSyncIsRoutedToTheBackendAndParsed() {
        EventParams params = new EventParams();
        // The value sent as noble_end_time is expected back unchanged as the parsed noble end
        // time.
        params.put("noble_end_time", "c3RvcmVk");

        // blockingFirst waits for the Observable's first item, so the network call finishes before
        // any assertion runs.
        BaseGenericResponse<CommonSyncResponse> response = ApiServiceFactory.getInstance()
                .create(UserNobleApi.class).getCommonSync(params).blockingFirst();

        assertNull(response.getErrors());
        assertEquals("c3RvcmVk", response.getData().getNoble().getEndTime());
        assertEquals("0", response.getData().getNoble().getShowType());
        assertNull("not VIP: no excl", response.getData().getVip());
    }
}
