/*
 * Drives the bookstore tab of HomeActivity under Robolectric against a LocalBackend set as
 * km.base.url. It covers the default listen and read tabs, the tabs from the config centre, and a
 * failed first page. The store fragment is found by its tag home_tab_0, and each tab's
 * RecyclerView comes from its pager adapter. texts binds each row afresh to read one view's text,
 * and waitFor polls with it until the backend's rows arrive. Taps are checked through the intents
 * Robolectric records instead of starting activities.
 */
package com.torlebex.qmbook.store.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.qm.configcenter.ConfigCenterApi;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.store.model.entity.BookStoreTabConfig;
import com.torlebex.qmbook.store.view.tab.BaseBookStoreTab;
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
public class BookStoreFragmentTest {
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        // Cleared so that a click in an earlier test is not treated as a double click.
        FastClickUtil.lastClickTime = 0;
        // The run model is set for every test so the store is built in its standard mode, whatever
        // an earlier test left.
        AccountManager2.getInstance().setAppRunModel(RuntimeEnvironment.getApplication(), AccountManager2.RUN_MODEL_STANDARD);
    }

    @After
    public void tearDown() {
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * The home's standard bookstore shows the tabs 听书 and 读书 first; the listen tab's first page gives a header and
     * waterfall cards, whose real-person book opens in the player; the read tab gives one-book rows, and its list at
     * rest at its end loads the next page, a ranking, whose text book opens in the reader.
     */
    @Test
    public void showsTheTabsRowsAndNextPage() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BookStoreFragment store = (BookStoreFragment) activity.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        assertEquals(List.of("听书", "读书"), List.of(store.pagerAdapter.getPageTitle(0), store.pagerAdapter.getPageTitle(1)));
        // The listen tab at 0 loads by itself; the wait holds until its header row binds with its
        // title.
        RecyclerView listen = store.pagerAdapter.getTab(0).recyclerView;
        waitFor(() -> texts(listen, R.id.more_header).contains("热门听书"));
        assertEquals(List.of("长安夜话", "海边的图书馆", "青竹小记"), texts(listen, R.id.tv_book_one_book_title));
        // Position 1 is the row after the header; findViewHolderForAdapterPosition finds only rows
        // that are laid out.
        listen.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentLauncher.COMMON_VOICE_ACTIVITY, player.getComponent().getClassName());
        // The extra carries the CommonBook the row was built from; its audio book's album id
        // identifies the row that was tapped.
        assertEquals("1003", ((CommonBook) player.getSerializableExtra("IVB")).getAudioBook().getAlbumId());

        // The second title in the bar switches to the read tab, which then starts its own load.
        store.titleBar.getChildAt(1).performClick();
        BaseBookStoreTab read = store.pagerAdapter.getTab(1);
        waitFor(() -> texts(read.recyclerView, R.id.more_header).contains("精选好书"));
        assertEquals(List.of("山河旧梦", "星海归途", "少年侦探团"), texts(read.recyclerView, R.id.tv_book_one_book_title));
        // Jumping to the last row and then scrolling by a full height leaves the list at rest at
        // its end, the point where the next page is asked for; the idle lets the jump lay out
        // first.
        read.recyclerView.scrollToPosition(read.adapter.getItemCount() - 1);
        idle();
        read.recyclerView.smoothScrollBy(0, read.recyclerView.getHeight());
        waitFor(() -> texts(read.recyclerView, R.id.rank_title).contains("畅销榜"));

        // Position 4 is brought into view so that the ranking's inner list is laid out and
        // findViewById can find it.
        read.recyclerView.scrollToPosition(4);
        idle();
        RecyclerView ranking = read.recyclerView.findViewById(R.id.rank_list);
        // Cleared again, since the earlier row tap would make this one count as a double click.
        FastClickUtil.lastClickTime = 0;
        ranking.getChildAt(0).performClick();
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("1001", ((KMBook) reader.getSerializableExtra("INTENT_BOOK_DATA")).getBookId());
    }

    /**
     * The config centre's tabs: its fixed listen and read tabs and its channel, not a fixed tab of another key; the
     * channel's tab shows the channel's books (the backend's finished ones).
     */
    @Test
    public void showsTheConfigCentresTabs() throws Exception {
        // The config is requested and awaited before the home is built, so the store can read the
        // tabs when it is created.
        ConfigCenterApi.requestConfig("app_client");
        waitFor(() -> ConfigCenterApi.getConfig("app_client/bookstore_tabs", BookStoreTabConfig[].class) != null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BookStoreFragment store = (BookStoreFragment) activity.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        assertEquals(3, store.pagerAdapter.getCount());
        assertEquals("完结", store.pagerAdapter.getPageTitle(2));
        // The third title in the bar selects the channel's tab.
        store.titleBar.getChildAt(2).performClick();
        RecyclerView finished = store.pagerAdapter.getTab(2).recyclerView;
        waitFor(() -> texts(finished, R.id.tv_book_one_book_title).size() == 3);
        assertEquals(List.of("霓虹之下", "街角咖啡馆", "城南旧事新编"), texts(finished, R.id.tv_book_one_book_title));
    }

    /**
     * A first page that fails (no backend) shows the network-error card alone; once the backend is back, its
     * button loads the tab's rows.
     */
    @Test
    public void aFailedFirstPageShowsTheErrorCardAndItsButtonLoadsAgain() throws Exception {
        // A url ending in ":40123" gives 40123, so the backend restarted there is still the one
        // km.base.url names.
        int port = Integer.parseInt(backend.url().substring(backend.url().lastIndexOf(':') + 1));
        backend.stop();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BookStoreFragment store = (BookStoreFragment) activity.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        RecyclerView listen = store.pagerAdapter.getTab(0).recyclerView;
        // One item with an empty_view inside is the error card standing alone in the list.
        waitFor(() -> listen.getAdapter().getItemCount() == 1 && listen.findViewById(R.id.empty_view) != null);
        assertEquals("网络异常，请检查网络后重试", ((TextView) listen.findViewById(R.id.km_empty_data_text)).getText().toString());

        backend = LocalBackend.start(port);
        // The error card's button reloads the first page; the header's title arriving shows that
        // the retry worked.
        listen.findViewById(R.id.km_empty_data_button).performClick();
        waitFor(() -> texts(listen, R.id.more_header).contains("热门听书"));
    }

    /** The texts of the views with that id in the list's rows, each row bound in turn. */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // The list must already have an adapter; since every position gets a new holder, rows off
        // screen are read as well, and hidden rows are not skipped.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View view = holder.itemView.findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static void idle() {
        // Runs the main looper and moves its clock on by 20 ms, so delayed posts also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 30 seconds, with 20 ms of looper time and a 5 ms sleep each round; fails
        // with "timed out" if the condition never holds.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
