/*
 * Drives the teen home activity under Robolectric against a local backend whose address reaches
 * the app through the "km.base.url" system property, which setUp sets before the test builds the
 * activity. The test waits for the store list to fill, then reads row titles by binding every
 * adapter position into a fresh view holder. It then taps the load-more footer and checks the
 * second page. The waiting helper advances the main looper 20 ms per step and sleeps in between,
 * so posted UI work and background responses both progress until a 30 s deadline.
 */
package com.torlebex.qmbook.young.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.backend.LocalBackend;
import com.km.app.home.view.HomeYoungActivity;
import com.torlebex.qmbook.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.FastClickUtil;

@RunWith(RobolectricTestRunner.class)
public class BookYoungStoreFragmentTest {
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        // Cleared again in tearDown so a later test never inherits this test's backend address.
        System.setProperty("km.base.url", backend.url());
        FastClickUtil.lastClickTime = 0; // taps of earlier tests in this process
    }

    @After
    public void tearDown() {
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * The teen home shows the teen bookstore: page 1's "young_normal" sections become book rows and a footer; a tap
     * on the footer loads page 2, whose other section type ("young_rank") is left out, and the footer then says no
     * more.
     */
    @Test
    public void showsTheTeenSectionsPageByPage() throws Exception {
        HomeYoungActivity activity = Robolectric.buildActivity(HomeYoungActivity.class).setup().get();
        // The null checks are needed because the list or its adapter may not exist yet while the
        // first response is outstanding; 6 items are five book rows plus the footer.
        waitFor(() -> {
            RecyclerView shown = activity.findViewById(R.id.rl_young_book_store);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() == 6;
        });
        RecyclerView list = activity.findViewById(R.id.rl_young_book_store);
        assertEquals(List.of("少年侦探团", "田野笔记", "青竹小记", "长安夜话", "海边的图书馆"), titles(list));

        // Position 5 is the footer, which has to be laid out before findViewById can reach it, and
        // idle lets that layout pass run.
        list.scrollToPosition(5);
        idle();
        TextView footer = list.findViewById(R.id.load_more);
        assertEquals("上拉加载更多", footer.getText().toString());
        footer.performClick();
        // Page 2 adds exactly one item: its "young_normal" book, with the "young_rank" section
        // contributing nothing, which the next assertions check.
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        List<String> titles = titles(list);
        assertEquals("山河旧梦", titles.get(titles.size() - 1));
        assertFalse(titles.contains("星海归途"));
        // After page 2 the footer sits at position 6.
        list.scrollToPosition(6);
        idle();
        assertEquals("没有更多了", ((TextView) list.findViewById(R.id.load_more)).getText().toString());
    }

    /** The titles of the list's book rows, each row bound in turn. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding holders directly counts rows that are not on screen; the footer's view has
            // no title view, so 6 items yield 5 titles.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.tv_book_one_book_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static void idle() {
        // idleFor moves the paused main looper's clock forward 20 ms and runs every task that
        // falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop checks before idling, so a condition that already holds costs nothing; the
        // final assertion evaluates it once more, so a miss fails as "timed out".
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
