package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torlebex.qmbook.base.BsCommonBook;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryIntentParams;
import com.torlebex.qmbook.categorydetail.view.CategoryDetailActivity;
import com.torlebex.qmbook.search.model.entity.SearchFilterConfigResponse;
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
