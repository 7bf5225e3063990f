/*
 * Exercises the bookshelf tab: the shelf page with its manage mode and text/voice tabs, the
 * history page, navigation between the shelf tab's pages in HomeActivity, and the
 * storage-permission prompt shown before a tapped book opens in the reader. setUp points
 * "km.base.url" at a local backend and reroutes RxJava's io scheduler to trampoline, so io work
 * runs inline on the calling thread. It also builds a Host activity and takes the reader database
 * provider. Tests seed the database or the shelf repository before showing a page, so the page's
 * first load sees that data. Helpers commit a page, tap and idle the main looper, and read titles
 * from a list after forcing a layout.
 */
package com.torlebex.qmreader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.backend.LocalBackend;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.bookinfo.entity.CloudHistory;
import com.torlebex.qmreader.bookshelf.model.entity.CloudBookEntity;
import com.torlebex.qmreader.bookshelf.model.repository.BookshelfRecordRepository;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.AudioHistory;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.entity.KMBookRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.PermissionDialog;

/**
 * The bookshelf tab's shelf and history pages, hosted in an activity, with the reader database and the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BookshelfPagesTest {
    private LocalBackend backend;
    private FragmentActivity activity;
    /**
     * Taken from the ReaderDBHelper singleton, which the pages use as well, so rows seeded here
     * are the rows they load.
     */
    private IKMBookDBProvider db;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        // With trampoline, io-scheduled database work finishes before the call returns, so
        // blockingFirst and page loads need no waiting; RxJavaPlugins.reset in tearDown restores
        // the default for other tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(Host.class).setup().get();
        db = ReaderDBHelper.getInstance().getKMBookDBProvider();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /** A page host like the app's: the shelf page's header (ShelfTopView) needs a BaseProjectActivity. */
    public static class Host extends BaseProjectActivity {
        /**
         * Pages are added to android.R.id.content, not to this empty view, and the remaining
         * overrides do nothing because the tests need no injection or loading from the host.
         */
        @Override
        public View createSuccessView() {
            return new FrameLayout(this);
        }

        @Override
        public String getTitleBarName() {
            return "";
        }

        @Override
        public void inject() {
        }

        @Override
        public void onLoadData() {
        }
    }

    private View show(Fragment page) {
        // commitNow attaches the page synchronously so getView is non-null; the idle then runs
        // work the page posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page.getView();
    }

    private void click(View page, int id) {
        // The idle lets handlers posted by the click run before the test asserts.
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles the list shows once it shows the expected ones (requests may answer on another thread), or after 10 s. */
    private static List<String> titlesOnceShown(RecyclerView list, List<String> expected) throws InterruptedException {
        // The list is returned even when it never matches, so the caller's assertEquals reports
        // what was actually shown after 10 s.
        long end = System.currentTimeMillis() + 10000;
        List<String> shown = titles(list);
        while (!shown.equals(expected) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            shown = titles(list);
        }
        return shown;
    }

    /** The titles the list shows, after laying it out. */
    private static List<String> titles(RecyclerView list) {
        // Layout is forced because a detached RecyclerView creates no children; only rows within
        // 4000 px are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.shelf_book_name)).getText().toString());
        }
        return titles;
    }

    @Test
    public void newShelfShowsTheDefaultBooksAndManageRemovesATickedOne() throws InterruptedException {
        View page = show(new BookshelfFragment());
        RecyclerView list = page.findViewById(R.id.shelf_recycler_view);
        // A new shelf shows these three default books, in this order.
        List<String> defaults = Arrays.asList("山河旧梦", "长安夜话", "少年侦探团");
        assertEquals(defaults, titlesOnceShown(list, defaults));

        click(page, R.id.shelf_manage);
        // The ticked row is 山河旧梦, book 1001, which the checks below expect removed and queued.
        list.getChildAt(0).performClick();
        click(page, R.id.shelf_edit_delete);

        assertEquals(Arrays.asList("长安夜话", "少年侦探团"), titles(list));
        assertEquals(2, db.queryAllBooks().blockingFirst().size());
        // The removal is queued as a shelf change for the cloud: entry 0 carries book 1001 with
        // PUSH_DELETE.
        List<CloudBookEntity.CloudBook> queued = db.queryAllShelfChanges().blockingFirst();
        assertEquals("1001", queued.get(0).getBook_id());
        assertEquals(BookshelfRecordRepository.PUSH_DELETE, queued.get(0).getPush_type());
    }

    /** Answers the permission request the activity made, as the system does once the user allows or refuses. */
    private static void answerPermissionRequest(Activity activity, boolean allow) {
        // Activity.requestPermissions starts an activity with the REQUEST_PERMISSIONS action;
        // Robolectric records it, and getNextStartedActivity takes it from the queue, so the
        // helper fails if the tap asked for nothing.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        String[] asked = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Builds one result per requested permission, all with the same value.
        int[] results = new int[asked.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            // The shadow's permission state is updated as well, so later permission checks agree
            // with the result delivered.
            shadowOf(activity.getApplication()).grantPermissions(asked);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(asked);
            for (String permission : asked) {
                // After a refusal the rationale flag is set for each refused permission, as the
                // platform does when the user may still be asked again.
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
            }
        }
        // Hands the result back for the request that started it, with the two extras a platform
        // permission result carries.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedBookAsksForStorageAndOpensInTheReaderOnlyWhenAllowed() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab index 1 holds the fragment tagged "home_tab_1", and page 1 of that container holds
        // the shelf.
        home.tabViews[1].performClick();
        ShelfContainerFragment tab = (ShelfContainerFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
        tab.setCurrentPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        BookshelfFragment shelf = null;
        // The loop keeps the last BookshelfFragment it finds; if there is none, shelf stays null
        // and the next line throws.
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page instanceof BookshelfFragment) {
                shelf = (BookshelfFragment) page;
            }
        }
        RecyclerView list = shelf.getView().findViewById(R.id.shelf_recycler_view);
        assertEquals("山河旧梦", titlesOnceShown(list, Arrays.asList("山河旧梦", "长安夜话", "少年侦探团")).get(0));

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap's request is refused, so a PermissionDialog must be showing and no reader
        // may have been started.
        answerPermissionRequest(home, false);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PermissionDialog && prompt.isShowing());
        assertEquals(null, shadowOf(home).getNextStartedActivity());

        // Dismissing the prompt and tapping again sends a new request, which is allowed this time,
        // so the reader intent must carry book 1001 and the fromShelf action.
        prompt.dismiss();
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissionRequest(home, true);
        Intent reader = shadowOf(home).getNextStartedActivity();
        assertEquals(FBReader.class.getName(), reader.getComponent().getClassName());
        assertEquals("1001", ((KMBook) reader.getSerializableExtra("INTENT_BOOK_DATA")).getBookId());
        assertEquals("action.fromShelf", reader.getStringExtra("INTENT_FROM_ACTION"));
    }

    /** The download page, once switched to, is the shelf tab's selected page. */
    @Test
    public void downloadPageBecomesTheSelectedPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tabViews[1].performClick();
        ShelfContainerFragment tab = (ShelfContainerFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab_1");
        tab.setCurrentPage(2);
        shadowOf(Looper.getMainLooper()).idle();
        // selectedPage is read after idle, so the page switch has been processed.
        assertEquals(2, tab.selectedPage);
    }

    @Test
    public void textAndVoiceTabsFilterTheShelf() {
        BookshelfRecordRepository shelf = new BookshelfRecordRepository();
        // One text book (2001) and one audio book (3001) are added before the page is shown; with
        // trampoline each blockingFirst returns after the write.
        shelf.addBookToShelfWithGroupName(Collections.singletonList(new KMBook("2001", "0", "纸上书", "甲", "")), 100).blockingFirst();
        shelf.addAudioBookToShelfWithGroupName(Collections.singletonList(new AudioBook("3001", "耳边书")), 100).blockingFirst();
        View page = show(new BookshelfFragment());
        RecyclerView list = page.findViewById(R.id.shelf_recycler_view);

        // The voice tab must show only the audio book and the text tab only the text book.
        click(page, R.id.shelf_tab_voice);
        assertEquals(Collections.singletonList("耳边书"), titles(list));
        click(page, R.id.shelf_tab_text);
        assertEquals(Collections.singletonList("纸上书"), titles(list));
    }

    @Test
    public void historyShowsThisUsersRecordsNewestFirstAndRemovalIsQueuedForTheCloud() {
        // Of the two text records, the one under uid "someone" is expected not to appear, so the
        // page shows only 1006 and 1002.
        db.insertOrUpdateBookRecords(Arrays.asList(
                new KMBookRecord("", "1002", null, "0", "星海归途", "周行", "5", "第五章", "4", "5", "", 1000, 0, 1000,
                        "", null, 0, 0, null, null, null, null, null, null, 0, 0, 0, null),
                new KMBookRecord("someone", "1007", null, "0", "田野笔记", "", "1", "第一章", "0", "1", "", 3000, 0, 3000,
                        "", null, 0, 0, null, null, null, null, null, null, 0, 0, 0, null))).blockingFirst();
        db.insertOrUpdateAudioHistories(Collections.singletonList(new AudioHistory("", "1006", "海边的图书馆", "3",
                "第三集", "2", "2", 0, "", "", 2000, null, 0, 0, 0, null, 0, 0, null))).blockingFirst();
        View page = show(new BrowseHistoryFragmentV2());
        RecyclerView list = page.findViewById(R.id.shelf_page_list);
        // The audio history 1006 comes before the text record 1002, the newest-first order the
        // test name states.
        assertEquals(Arrays.asList("海边的图书馆", "星海归途"), titles(list));

        click(page, R.id.shelf_page_edit);
        // Row 0 is 1006, so after deletion only 星海归途 remains.
        list.getChildAt(0).performClick();
        click(page, R.id.bookshelf_group_fragment_del);

        assertEquals(Collections.singletonList("星海归途"), titles(list));
        // The removal is queued locally for the cloud: exactly one entry, book 1006, with isVoice
        // "2" and PUSH_DELETE.
        List<CloudHistory> queued = db.queryAllCloudHistoriesByUid("").blockingFirst();
        assertEquals(1, queued.size());
        assertEquals("1006", queued.get(0).getBookId());
        assertEquals("2", queued.get(0).getIsVoice());
        assertEquals(CloudHistory.PUSH_DELETE, queued.get(0).getPushType());
    }
}
