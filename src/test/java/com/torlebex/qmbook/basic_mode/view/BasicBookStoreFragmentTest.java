package com.torlebex.qmbook.basic_mode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmbook.R;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AccountManager2;
import unnamed.FastClickUtil;
import unnamed.IntentLauncher;

@RunWith(RobolectricTestRunner.class)
public class BasicBookStoreFragmentTest {
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        FastClickUtil.lastClickTime = 0; // taps of earlier tests in this process
        AccountManager2.getInstance().setAppRunModel(RuntimeEnvironment.getApplication(), AccountManager2.RUN_MODEL_BASIC);
    }

    @After
    public void tearDown() {
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * In basic mode the home's bookstore tab is the basic bookstore: page 1's books show, a text book opens in the
     * reader and one read by a real person in the listening player; flinging at the end of the
     * list loads the next page; the last page has no next one, so a fling there loads nothing more. The title bar's
     * button leaves basic mode for the standard bookstore.
     */
    @Test
    public void showsTheBooksPageByPage() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rl_basic_bookstore);
        waitFor(() -> list != null && list.getAdapter().getItemCount() == 4);
        assertEquals(List.of("山河旧梦", "星海归途", "长安夜话"), titles(list));
        assertEquals("都市・9.1", ((TextView) list.getChildAt(0).findViewById(R.id.tag_view)).getText().toString());
        list.getChildAt(0).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("1001", ((KMBook) reader.getSerializableExtra("INTENT_BOOK_DATA")).getBookId());
        FastClickUtil.lastClickTime = 0;
        list.getChildAt(2).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentLauncher.COMMON_VOICE_ACTIVITY, player.getComponent().getClassName());
        assertEquals("1003", ((CommonBook) player.getSerializableExtra("IVB")).getAudioBook().getAlbumId());

        pull(list);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        pull(list);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("田野笔记", titles(list).get(6));
        pull(list);
        Thread.sleep(300);
        idle();
        assertEquals(titles(list).toString(), 8, list.getAdapter().getItemCount());

        FastClickUtil.lastClickTime = 0;
        activity.findViewById(R.id.btn_basic_bookstore).performClick();
        idle();
        assertNull(activity.findViewById(R.id.rl_basic_bookstore));
        assertFalse(AccountManager2.getInstance().isBasicModel());
    }

    /**
     * A first page that fails (no backend) shows the network error with its retry button; once the backend is back,
     * a retry loads the books.
     */
    @Test
    public void aFailedFirstPageShowsTheErrorAndARetryLoadsIt() throws Exception {
        int port = Integer.parseInt(backend.url().substring(backend.url().lastIndexOf(':') + 1));
        backend.stop();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView error = activity.findViewById(R.id.km_empty_data_text);
        waitFor(() -> error.isShown() && "网络异常，请检查网络后重试".equals(error.getText().toString()));

        backend = LocalBackend.start(port);
        activity.findViewById(R.id.km_empty_data_button).performClick();
        RecyclerView list = activity.findViewById(R.id.rl_basic_bookstore);
        waitFor(() -> list.getAdapter().getItemCount() == 4 && !error.isShown());
    }

    /** The titles of the list's book rows, each row bound in turn. */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.tv_book_one_book_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Scrolls the list to its end and flings it on from there (one scroll that comes to rest at the end). */
    private static void pull(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        list.smoothScrollBy(0, list.getHeight());
        for (int i = 0; i < 50 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
