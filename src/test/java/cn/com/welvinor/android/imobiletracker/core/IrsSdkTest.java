/*
 * Drives the SDK through startup, screen and connectivity broadcasts, a page visit with privacy
 * consent, and an upload to a local server. It then checks the uploaded JSON: the page's class
 * name in the "aty" rows, the consent and ping entries in "log", and the app key and the MD5 of
 * the vendor id in the last "cli" row. It also checks that the stored page record does not show
 * the class name in plain text, and that no page records remain after the upload.
 */
package cn.com.welvinor.android.imobiletracker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;

import irs.UploadServer;
import irs.VendorIdService;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IrsSdkTest {

    @Test
    public void startRecordsPageAndEventEncryptedThenUploadsThemSigned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VendorIdService idService = IrsDevice.installIdService(app, "com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID");
        try (UploadServer server = new UploadServer()) {
            System.setProperty("irs.upload.url", server.url());
            IRSSDK sdk = new IRSSDK(app).setAppKey("key-1").setChannel("channel-1");
            sdk.start();
            IrsDevice.await(HeartbeatManager.INSTANCE::isStarted);
            // Screen off must turn upload off and screen on must turn it back on; each broadcast
            // waits on the executor its receiver queues work onto.
            broadcast(app, Intent.ACTION_SCREEN_OFF, TrackerState.getBackgroundExecutor());
            assertFalse(TrackerState.isUploadEnabled());
            broadcast(app, Intent.ACTION_SCREEN_ON, TrackerState.getBackgroundExecutor());
            assertTrue(TrackerState.isUploadEnabled());
            // No assertion here: the connectivity work is only awaited on the task executor, so it
            // has finished before the page is opened.
            broadcast(app, ConnectivityManager.CONNECTIVITY_ACTION, TrackerState.getTaskExecutor());

            ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
            sdk.agreeToPrivacyAgreement(true);
            TrackerState.getBackgroundExecutor().submit(() -> { }).get();
            // Picks the record saved for the activity by its page id; get throws if none was
            // saved.
            Pair<String, PageRecord> record = TrackerFiles.loadPageRecords().stream()
                    .filter(e -> e.getSecond().pageId.equals("android.app.Activity")).findFirst().get();
            // The file must not hold the page name in readable form.
            assertFalse(new String(Files.readAllBytes(new File(record.getFirst()).toPath())).contains("Activity"));

            page.pause().stop();
            IrsDevice.await(() -> !server.received().isEmpty());
            // Waits for the upload task to end, so the deletion of the sent records has happened
            // before the final check.
            TrackerState.getTaskExecutor().submit(() -> { }).get();
            JSONObject contents = new JSONObject(server.received().get(0));
            // Index 3 of the first "aty" row holds the page id.
            assertEquals("android.app.Activity", rows(contents, "aty").getJSONArray(0).getString(3));
            assertTrue(rows(contents, "log").toString().contains("\"pa\",\"true\""));
            assertTrue(rows(contents, "log").toString().contains("\"ping\""));
            JSONArray clients = rows(contents, "cli");
            // Takes the last client row: index 0 holds the app key and index 22 the MD5 of the
            // vendor OAID.
            JSONArray client = clients.getJSONArray(clients.length() - 1);
            assertEquals("key-1", client.getString(0));
            assertEquals(SignUtil.md5(idService.getOaid()), client.getString(22));
            assertTrue(TrackerFiles.loadPageRecords().isEmpty());
        }
    }

    /** Delivers a system broadcast and waits for the work that its receiver queues. */
    private static void broadcast(Application app, String action, ExecutorService worker) throws Exception {
        app.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so it is idled before the worker is awaited; otherwise
        // their tasks might not be queued yet.
        shadowOf(Looper.getMainLooper()).idle();
        worker.submit(() -> { }).get();
    }

    private static JSONArray rows(JSONObject contents, String type) throws Exception {
        // Each record type is an object under its type key, whose "rows" array holds one array per
        // record.
        return contents.getJSONObject(type).getJSONArray("rows");
    }
}
