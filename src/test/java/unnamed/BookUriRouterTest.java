/*
 * Drives a search from end to end. The query typed on the search screen goes to a LocalBackend,
 * whose answer for that word is a link. The test follows the resulting Intent into HomeActivity
 * and checks that the bookstore fragment opened on its read tab. Setup points km.base.url at the
 * backend and sets the standard run model before any activity is built; tearDown clears the
 * property and stops the backend.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.search.view.SearchActivity;
import com.torlebex.qmbook.store.view.BookStoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BookUriRouterTest {
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        AccountManager2.getInstance().setAppRunModel(RuntimeEnvironment.getApplication(), AccountManager2.RUN_MODEL_STANDARD);
    }

    @After
    public void tearDown() {
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * A word that the backend answers with a link (书城: freelisten://bookstore, tab read) opens the home on the
     * bookstore's 读书 tab.
     */
    @Test
    public void aSearchWordsLinkOpensTheBookstoreTab() throws InterruptedException {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("书城");
        search.findViewById(R.id.search_button).performClick();
        Intent home = null;
        // The loop polls for up to 30 s. Each pass runs main-looper tasks due within 20 ms, sleeps
        // 5 ms of real time for work on other threads, then checks for a started activity.
        long end = System.currentTimeMillis() + 30000;
        while (home == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
            home = shadowOf(search).getNextStartedActivity();
        }
        // If nothing started within the limit, home is still null here, and the call on it throws.
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // The captured Intent is passed into a new HomeActivity, so the extras set from the link
        // reach the home screen.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BookStoreFragment store = (BookStoreFragment) activity.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        // The adapter's current type and the selected state of the title bar's second child are
        // both checked for the read tab.
        assertEquals("read", store.pagerAdapter.getCurrentType());
        assertTrue(store.titleBar.getChildAt(1).isSelected());
    }
}
