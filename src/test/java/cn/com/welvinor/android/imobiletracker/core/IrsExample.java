/*
 * Runs the analytics SDK end to end against a local upload server and prints each stage. It prints
 * the vendor id and the pending token, the stored records with their decrypted text, and what the
 * server accepted. Last it prints the HTTP status for a correctly signed body and for one with a
 * single changed character. It asserts nothing: waits on the heartbeat, the server and the SDK's
 * executors keep the steps in order.
 */
package cn.com.welvinor.android.imobiletracker.core;

import android.app.Activity;
import android.app.Application;

import java.io.File;
import java.util.Objects;

import irs.UploadServer;
import irs.VendorIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The README's example of the analytics SDK: start it, record a page and an event, upload. Run it
 * with `mvn -B -q -o -f app.xml surefire:test -Dtest=IrsExample -DfailIfNoTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IrsExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VendorIdService idService = IrsDevice.installIdService(app, "com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID");
        try (UploadServer server = new UploadServer()) {
            // Sends the SDK's uploads to the local server through this system property.
            System.setProperty("irs.upload.url", server.url());

            IRSSDK sdk = new IRSSDK(app).setAppKey("readme-demo").setChannel("example");
            sdk.start();
            // Waits until the heartbeat has started, so startup has finished before the id and
            // token are printed.
            IrsDevice.await(HeartbeatManager.INSTANCE::isStarted);
            System.out.println("vendor OAID " + idService.getOaid() + " -> OAID token " + DeviceInfo.getPendingToken());

            ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
            sdk.agreeToPrivacyAgreement(true);
            // Awaiting an empty task lets the work already queued on the background executor run
            // first, as long as that executor runs tasks in order, so the page record is on disk
            // before it is listed.
            TrackerState.getBackgroundExecutor().submit(() -> { }).get();
            System.out.println("records on disk:");
            printRecords();

            page.pause().stop();
            // After the only page pauses and stops, this waits up to 10 s for the server to
            // receive an upload.
            IrsDevice.await(() -> !server.received().isEmpty());
            // Waits for the upload task to finish, so the second listing shows what is left after
            // the upload.
            TrackerState.getTaskExecutor().submit(() -> { }).get();
            String contents = server.received().get(0);
            System.out.println("the server accepted: " + contents);
            System.out.println("records on disk after the upload:");
            printRecords();

            String body = SignUtil.buildSignedQuery(contents, "readme-demo");
            // The signed query begins with "contents=", nine characters, so index 9 is the first
            // character of the value. Swapping it between 'A' and 'B' (for example "contents=Axy…"
            // becomes "contents=Bxy…") alters the body but keeps the old signature.
            String altered = body.replace("contents=" + body.charAt(9), "contents=" + (body.charAt(9) == 'A' ? 'B' : 'A'));
            String url = server.url() + "?ak=readme-demo";
            System.out.println("correctly signed body: HTTP " + NetworkUploader.post(url, body)
                    + "; altered body: HTTP " + NetworkUploader.post(url, altered));
        }
    }

    /**
     * Prints every file in each folder of the SDK's directory: the first 40 characters of its
     * stored text and its decryption, with tabs shown as bars. requireNonNull throws if a folder
     * cannot be listed.
     */
    private static void printRecords() {
        for (File dir : Objects.requireNonNull(new File(StoragePaths.getSdkDir()).listFiles())) {
            for (File file : Objects.requireNonNull(dir.listFiles())) {
                String text = new String(readAll(file));
                System.out.println("  " + dir.getName() + "/" + file.getName() + " = " + text.substring(0, Math.min(40, text.length()))
                        + "...  decrypted: " + SignUtil.decryptSecondary(text).replace('\t', '|'));
            }
        }
    }

    private static byte[] readAll(File file) {
        try {
            // The checked IOException is wrapped so the method can be called inside the printing
            // loop.
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
