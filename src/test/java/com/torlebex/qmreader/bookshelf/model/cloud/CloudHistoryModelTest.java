/*
 * Checks cloud browsing history for a logged-in user, with the app's requests sent to a local
 * backend named by "km.base.url". The first test sets a user id, asks the config center for
 * "reader_client" and waits for browsing_percent to read 100 before hosting
 * BrowseHistoryFragmentV2 in a plain FragmentActivity. It then removes a row in edit mode and
 * confirms the removal by fetching the backend's browsing list over HTTP. The second test stops
 * the backend first and expects the pull to emit false. tearDown resets the shared singletons the
 * tests touch.
 */
package com.torlebex.qmreader.bookshelf.model.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.backend.LocalBackend;
import com.qm.configcenter.ConfigCenterApi;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookshelf.ui.BrowseHistoryFragmentV2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.FastClickUtil;
import unnamed.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class CloudHistoryModelTest {
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
    }

    @After
    public void tearDown() {
        FastClickUtil.lastClickTime = 0; // later tests' first tap
        // UserInfoManager is reached through getInstance, so the id set by a test would otherwise
        // carry into later tests in the same process.
        UserInfoManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), "");
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * A logged-in user's 听过 page pulls the cloud history (the seed's read and listened books) into the reader
     * database and shows it; removing one uploads the removal, and the cloud no longer holds it.
     */
    @Test
    public void historyPageShowsTheCloudHistoryAndUploadsARemoval() throws Exception {
        UserInfoManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), "12345");
        ConfigCenterApi.requestConfig("reader_client");
        // The default 0 is returned until the config has arrived, so this blocks until the config
        // request has been answered.
        waitFor(() -> ConfigCenterApi.getConfig("reader_client/browsing_percent", Integer.class, 0) == 100);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BrowseHistoryFragmentV2 page = new BrowseHistoryFragmentV2();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.shelf_page_list);
        // The list is re-laid out on every poll, so rows that arrive after a background response
        // become children and are counted.
        waitFor(() -> titles(list).equals(List.of("星海归途", "海边的图书馆")));

        page.getView().findViewById(R.id.shelf_page_edit).performClick();
        // The first row is 星海归途, book 1002, which the assertions below expect gone from the list
        // and from the cloud.
        list.getChildAt(0).performClick();
        page.getView().findViewById(R.id.bookshelf_group_fragment_del).performClick();
        // The upload runs asynchronously, so both the local list and the backend's copy are
        // polled; the backend is fetched again on each pass.
        waitFor(() -> titles(list).equals(List.of("海边的图书馆")) && !cloudHistory().contains("\"1002\""));
        assertTrue(cloudHistory().contains("\"1006\""));
        assertFalse(cloudHistory().contains("\"1002\""));
    }

    /** With the backend unreachable, the pull of the cloud history reports failure, so no upload follows. */
    @Test
    public void pullFromAnUnreachableBackendFails() {
        UserInfoManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), "12345");
        // Stopped before the call so the pull cannot reach it; tearDown's stop then runs a second
        // time.
        backend.stop();
        // blockingFirst waits for the first emission, and false reports that the pull failed.
        assertFalse(new CloudHistoryModel().pullCloudHistories("12345", false, false).blockingFirst());
    }

    private String cloudHistory() {
        // Ids are matched as quoted substrings of the raw response, e.g. "\"1006\"", so 1006 does
        // not match inside a longer id.
        try (InputStream in = new URL(backend.url() + "/api/v1/browsing/list?cache_ver=0").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Checked exceptions are wrapped because the helper is called inside BooleanSupplier
            // lambdas, which cannot throw them.
            throw new IllegalStateException(e);
        }
    }

    private static List<String> titles(RecyclerView list) {
        // An exact 1080×4000 measure and layout makes the RecyclerView create child views; without
        // it getChildCount stays 0, and only rows that fit in 4000 px are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.shelf_book_name)).getText().toString());
        }
        return titles;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs the tasks already due without advancing the looper clock; the sleep gives
            // background threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("timed out", true, condition.getAsBoolean());
    }
}
