package com.torlebex.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.backend.LocalBackend;
import com.km.app.home.view.HomeYoungActivity;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader2.R;
import com.torlebex.qmsdk.app.AppManager;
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
import java.util.function.BooleanSupplier;

import unnamed.FastClickUtil;
import unnamed.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class BookDetailFootViewTest {
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        // Activities that earlier tests in this JVM left open (a reader among them) are still on the app's stack (a
        // static), and the read button waits until no reader is left: they are gone.
        for (Activity stale; (stale = AppManager.getInstance().getCurrentActivity()) != null; ) {
            AppManager.getInstance().onActivityDestroyed(stale);
        }
    }

    @After
    public void tearDown() {
        FastClickUtil.lastClickTime = 0; // later tests' first tap
        UserInfoManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), "");
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * A teen-store book opens its detail page with the backend's book; the footer puts it on the shelf (the shelf
     * database then holds it and the footer says so) and its read button opens the reader on it.
     */
    @Test
    public void detailFromTheTeenStoreAddsTheBookToTheShelfAndOpensTheReader() throws Exception {
        HomeYoungActivity home = Robolectric.buildActivity(HomeYoungActivity.class).setup().get();
        // The store shows its list once the backend's first page has come.
        waitFor(() -> {
            RecyclerView shown = home.findViewById(com.torlebex.qmbook.R.id.rl_young_book_store);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 1;
        });
        RecyclerView list = home.findViewById(com.torlebex.qmbook.R.id.rl_young_book_store);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        click(findClickable(row.itemView));

        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> detail.findViewById(R.id.book_detail_title) != null
                && "田野笔记".equals(((TextView) detail.findViewById(R.id.book_detail_title)).getText().toString()));
        assertEquals("陈默", ((TextView) detail.findViewById(R.id.book_detail_author)).getText().toString());

        TextView addText = detail.findViewById(R.id.book_detail_foot_add_book_tv);
        assertEquals("加入书架", addText.getText().toString());
        click(detail.findViewById(R.id.book_detail_foot_ll_add_book));
        waitFor(() -> "已在书架".equals(addText.getText().toString()));
        boolean shelved = false;
        for (KMBook book : ReaderDBHelper.getInstance().getKMBookDBProvider().queryAllBooks().blockingFirst()) {
            shelved |= "1007".equals(book.getBookId());
        }
        assertTrue(shelved);

        click(detail.findViewById(R.id.book_detail_foot_free_read_tv));
        idle();
        Intent reader = shadowOf(detail).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("1007", ((KMBook) reader.getSerializableExtra("INTENT_BOOK_DATA")).getBookId());
        assertEquals("action.fromBookStore", reader.getStringExtra("INTENT_FROM_ACTION"));
    }

    /** A book the backend does not know shows the backend's refusal and the page's retry state. */
    @Test
    public void unknownBookShowsTheRetryState() throws Exception {
        Intent open = new Intent().putExtra(BookDetailActivity.INTENT_BOOK_ID, "9999");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, open).setup().get();
        waitFor(() -> detail.mLoadStatus == 3);
        assertEquals("no book 9999", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, detail.findViewById(R.id.book_detail_foot));
    }

    /**
     * The page router the application registers opens a book's detail for the reader module (the listening
     * player's book link), for a logged-out and a logged-in user alike.
     */
    @Test
    public void pageRouterBridgeOpensTheDetailLoggedOutAndLoggedIn() {
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BridgeManager.getPageRouterBridge().startDetailActivity(from, "1002", false, "player");
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra(BookDetailActivity.INTENT_BOOK_ID));

        UserInfoManager.getInstance().setUserId(from, "12345");
        BridgeManager.getPageRouterBridge().startDetailActivity(from, "1002", false, "player");
        assertEquals("1002", shadowOf(from).getNextStartedActivity().getStringExtra(BookDetailActivity.INTENT_BOOK_ID));
    }

    /** The row's own clickable view (the one-book view inside the holder). */
    private static View findClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findClickable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        FastClickUtil.lastClickTime = 0;
        view.performClick();
        idle();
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
