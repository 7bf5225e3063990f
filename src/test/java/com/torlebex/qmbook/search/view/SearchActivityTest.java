/*
 * Drives SearchActivity under Robolectric against a LocalBackend set as km.base.url. It covers
 * reaching the page from the shelf, searching a word, the home card, and retrying a failed search.
 * Results are read from the two pages of SearchResultViewPager: the adapter's view at 1 for text
 * books and at 0 for audio. texts binds each row afresh to read one view's text, and waitFor polls
 * it until the rows arrive.
 */
package com.torlebex.qmbook.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.search.view.widget.SearchResultViewPager;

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
public class SearchActivityTest {
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        // Cleared so that a tap in an earlier test is not treated as a double click.
        FastClickUtil.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * The shelf's 搜索 opens the search page; a word lists the matching text books on 看书 (title or author); on
     * 听书, where no audio book matches, the hot audio list shows instead.
     */
    @Test
    public void searchesTheWordAndShowsTheHotListsWithoutResult() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switches the home to tab 1, where title_bar_search is then looked up; the idle lets the
        // switch finish first.
        home.switchTab(1, null);
        idle();
        home.findViewById(R.id.title_bar_search).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        // The search page is built from the recorded intent, so it starts with the extras the home
        // gave it.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("旧");
        activity.findViewById(R.id.search_button).performClick();
        // The result pager is the first child of the container once the search button has been
        // tapped.
        SearchResultViewPager pager = (SearchResultViewPager) ((ViewGroup) activity.findViewById(R.id.search_result_container)).getChildAt(0);
        RecyclerView books = pager.pagerAdapter.getViewAt(1).resultRecyclerView;
        waitFor(() -> texts(books, R.id.tv_book_one_book_title).size() == 2);
        assertEquals(List.of("山河旧梦", "城南旧事新编"), texts(books, R.id.tv_book_one_book_title));

        // Selecting the audio page makes it load; the wait then polls its list.
        pager.viewPager.setCurrentItem(0);
        RecyclerView audio = pager.pagerAdapter.getViewAt(0).resultRecyclerView;
        waitFor(() -> texts(audio, R.id.tv_title).size() == 2);
        assertEquals(List.of("长安夜话", "海边的图书馆"), texts(audio, R.id.tv_title));
    }

    /** The search page opens on its home, the hot audio card (SearchHotItem) with the backend's hot audio books. */
    @Test
    public void theHomeShowsTheHotAudioCard() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The card's list and its adapter are set only after the backend answers, so both are
        // checked before the list is read.
        waitFor(() -> activity.findViewById(R.id.card_layout2) != null
                && ((RecyclerView) activity.findViewById(R.id.card_layout2)).getAdapter() != null);
        RecyclerView card = activity.findViewById(R.id.card_layout2);
        assertEquals(List.of("热门听书"), texts(card, R.id.search_tip_title));
        assertEquals(List.of("长安夜话", "海边的图书馆"), texts(card, R.id.tv_title));
        assertEquals(View.GONE, activity.findViewById(R.id.card_layout1).getVisibility());
    }

    /** A search that fails (no backend) shows the network error; once the backend is back, its button searches again. */
    @Test
    public void aFailedSearchShowsTheErrorAndItsButtonSearchesAgain() throws Exception {
        // A url ending in ":40123" gives 40123; the backend comes back on that port, so
        // km.base.url still reaches it.
        int port = Integer.parseInt(backend.url().substring(backend.url().lastIndexOf(':') + 1));
        backend.stop();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.search_edit)).setText("旧");
        activity.findViewById(R.id.search_button).performClick();
        SearchResultViewPager pager = (SearchResultViewPager) ((ViewGroup) activity.findViewById(R.id.search_result_container)).getChildAt(0);
        BaseSearchResultView books = pager.pagerAdapter.getViewAt(1);
        // Waits until the page holds the empty-data text and it is shown; the null check keeps
        // isShown from being called on a missing view.
        waitFor(() -> books.findViewById(R.id.km_empty_data_text) != null && books.findViewById(R.id.km_empty_data_text).isShown());
        assertEquals("网络异常，请检查网络后重试", ((TextView) books.findViewById(R.id.km_empty_data_text)).getText().toString());

        backend = LocalBackend.start(port);
        // The empty view's button runs the search again; the two book titles arriving show that
        // the retry worked.
        books.findViewById(R.id.km_empty_data_button).performClick();
        waitFor(() -> texts(books.resultRecyclerView, R.id.tv_book_one_book_title).size() == 2);
    }

    /**
     * Creates and binds a new holder for every position, so rows not laid out on screen are read
     * too; rows whose item view is not VISIBLE are left out, and a list with no adapter gives an
     * empty list.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View view = holder.itemView.findViewById(id);
            if (view instanceof TextView && holder.itemView.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static void idle() {
        // Runs the main looper and moves its clock on by 20 ms, so delayed posts run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 30 seconds of 20 ms idles with 5 ms sleeps between them; fails with "timed out" if
        // the condition still does not hold.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
