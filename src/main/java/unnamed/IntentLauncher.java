package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torlebex.qmbook.base.BsCommonBook;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryIntentParams;
import com.torlebex.qmbook.categorydetail.view.CategoryDetailActivity;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmbook.search.model.entity.SearchFilterConfigResponse;
import com.torlebex.qmbook.search.view.SearchActivity;
import com.torlebex.qmreader.ReaderLauncher;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.reader.detail.BookDetailActivity;

import org.geometerplus.android.fbreader.FBReader;

import java.util.ArrayList;

/**
 * Another name of the app's page router (see PageRouter): opens the category's book list and a book from the
 * store's rows (a text book in the reader, an audio book in the listening player).
 */
public class IntentLauncher {
    public static final String COMMON_VOICE_ACTIVITY = "com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2";

    public static void startCategoryBookList(Activity activity, String id, String categoryType) {
        CategoryIntentParams params = new CategoryIntentParams();
        params.setId(id);
        params.setCategoryType(categoryType);
        Intent intent = new Intent(activity, CategoryDetailActivity.class);
        intent.putExtra("INTENT_BOOK_MODULE_DATA", params);
        activity.startActivity(intent);
    }

    /** An audio book opens in the listening player (extra IVB), any other in the reader. */
    public static void openCommonBook(Context context, BsCommonBook book) {
        if (!book.isAudioBook()) {
            openKMBook(context, book.getKmBook());
            return;
        }
        Intent intent = new Intent().setClassName(context, COMMON_VOICE_ACTIVITY);
        intent.putExtra("IVB", book);
        start(context, intent);
    }

    public static void openKMBook(Context context, KMBook book) {
        Intent intent = new Intent(context, FBReader.class);
        intent.putExtra("INTENT_BOOK_DATA", book);
        start(context, intent);
    }

    /** The audio book (album) of that id, in the listening player. */
    public static void openAudioBook(Context context, String albumId) {
        AudioBook book = new AudioBook();
        book.setAlbumId(albumId);
        book.setBookId(albumId);
        openCommonBook(context, new BsCommonBook(book));
    }

    /** A text book in the reader, opened for action (where it is opened from, e.g. "action.fromBookStore"). */
    public static void openBookReader(Context context, KMBook book, String action) {
        Intent intent = new Intent(context, FBReader.class);
        intent.setAction(action);
        intent.putExtra("INTENT_BOOK_DATA", book);
        start(context, intent);
    }

    public static void startBookDetail(Context context, String bookId) {
        start(context, new Intent(context, BookDetailActivity.class).putExtra(BookDetailActivity.INTENT_BOOK_ID, bookId));
    }

    /** A text book in the reader, opened for action (another name of openBookReader). */
    public static void start(Context context, KMBook book, String action) {
        openBookReader(context, book, action);
    }

    /** The search's filter page is not in the first commit: nothing opens. */
    public static void startSearchFilter(Activity activity, ArrayList<SearchFilterConfigResponse.FilterContentEntity> filters,
                                         String tab, String word, String source) {
    }

    /** The home screen on its tab (0 bookstore, 1 shelf, 2 category, 3 mine). */
    public static void startHome(Context context, int tab) {
        ReaderLauncher.openHome(context, tab);
    }

    /** The home screen on its tab, and on that tab's own page (the bookstore's tab type). */
    public static void startHomeWithTab(Context context, int tab, String subTab) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(RoutePaths.MainRoutes.HOME_PAGE_EXTRA, tab);
        intent.putExtra(RoutePaths.MainRoutes.HOME_SECONDARY_PAGE_EXTRA, subTab);
        start(context, intent);
    }

    /** The page that says listening is off is not in the first commit: nothing opens. */
    public static void startAudioDisabledPage(Context context) {
    }

    /**
     * The search page on result tab tab ("1" 听书, "2" 看书), searching title unless forbidSearch; keepState: keep the
     * page's state (it has none to keep here).
     */
    public static void startSearchResult(Context context, String tab, String title, boolean keepState, boolean forbidSearch) {
        Intent intent = new Intent(context, SearchActivity.class).putExtra("tab", tab).putExtra("word", title);
        start(context, intent.putExtra("forbid_search", forbidSearch));
    }

    /** The login page. */
    public static void startLogin(Context context) {
        ReaderLauncher.openLogin(context);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
