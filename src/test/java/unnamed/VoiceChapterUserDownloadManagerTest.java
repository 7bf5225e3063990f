/*
 * Runs VoiceChapterUserDownloadManager against a LocalBackend with a faked active network.
 * network() replaces the ConnectivityManager's active NetworkInfo through its shadow, and the test
 * then pushes NetworkType events through NetworkChangeDispatcher itself. Every task from task() is
 * for book 1003 and differs only in its chapter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2Test.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.MutableLiveData;

import com.dalsavel.backend.LocalBackend;
import com.torlebex.qmreader.commonvoice.download.model.VoiceDownloadTaskDetail;
import com.torlebex.qmsdk.net.networkmonitor.NetworkType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

/** The user's chapter downloads and the network they may use. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChapterUserDownloadManagerTest {
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
    }

    @After
    public void stop() {
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }

    /**
     * On mobile data (not allowed for downloads) a chapter queued behind a running one is paused when that one ends,
     * and goes on by itself once the phone is on Wi-Fi.
     */
    @Test
    public void aQueuedChapterWaitsForWifiOnMobileData() {
        network(ConnectivityManager.TYPE_MOBILE);
        // getInstance gives a shared manager. The deleteTasks call at the end removes both
        // chapters from it by their keys.
        VoiceChapterUserDownloadManager manager = VoiceChapterUserDownloadManager.getInstance();
        VoiceDownloadTaskDetail third = task("3");
        VoiceDownloadTaskDetail fourth = task("4");
        // Chapter 3 is put first and chapter 4 in a separate call, so chapter 4 is queued behind
        // the one already running.
        manager.putDownloadTasks(Collections.singletonList(third));
        manager.putDownloadTasks(Collections.singletonList(fourth));
        // waitUntil polls until chapter 3 reaches status 6 and chapter 4 reaches status 4.
        // isPauseByNetwork then shows that chapter 4 was held back by the network.
        waitUntil(() -> third.getDownloadDetailStatus() == 6 && fourth.getDownloadDetailStatus() == 4);
        assertTrue(fourth.isPauseByNetwork());

        network(ConnectivityManager.TYPE_WIFI);
        // MOBILE is dispatched before WIFI, so listeners see a change from mobile to Wi-Fi rather
        // than a lone Wi-Fi event.
        NetworkChangeDispatcher.getInstance().dispatch(NetworkType.MOBILE);
        NetworkChangeDispatcher.getInstance().dispatch(NetworkType.WIFI);
        waitUntil(() -> fourth.getDownloadDetailStatus() == 6);
        assertEquals(1, fourth.getDownloadStatus());
        manager.deleteTasks(java.util.Arrays.asList(third.getKey(), fourth.getKey()));
    }

    private static VoiceDownloadTaskDetail task(String chapterId) {
        // Only the chapter id varies. It is passed as a string and as its parsed int, and it also
        // builds the title 第N集. The last argument is a fresh MutableLiveData starting at 0.
        return new VoiceDownloadTaskDetail("1003", "长安夜话", chapterId, Integer.parseInt(chapterId), "第" + chapterId + "集",
                "", "1003", "", "3", System.currentTimeMillis(), null, 0, 0, 0, new MutableLiveData<>(0));
    }

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The NetworkInfo is always CONNECTED and available with subtype 0; only the connection
        // type differs between calls.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }
}
