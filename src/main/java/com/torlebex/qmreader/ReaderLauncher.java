package com.torlebex.qmreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmreader.reader.model.entity.BookTicketIntentEntity;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.reader.detail.BookDetailActivity;

import unnamed.AppContext;
import unnamed.HomeDialogManager;
import unnamed.RoutePaths;
import unnamed.TrackNode;

/**
 * Opens the reader (through ReaderPageRouterEx) and the pages around the shelf for the reader module
 * (PageRouterBridgeImpl). The local import and update-reminder pages are not in the first commit, so those open
 * nothing.
 */
public class ReaderLauncher {
    /** The home's bookshelf tab. */
    public static final int SHELF_TAB = 1;
    public static final String LOGIN_ACTIVITY = "com.torlebex.qmuser.ui.LoginActivity";

    /** ReaderPageRouterEx.openReaderWithToast under the shelf's name. */
    public static boolean openBook(Activity activity, KMBook book, String fromAction, boolean newTask,
                                   boolean showInitToast, TrackNode trackNode) {
        return ReaderPageRouterEx.openReaderWithToast(activity, book, fromAction, newTask, showInitToast, trackNode);
    }

    /**
     * Opens the reader on the shelf's entry book from outside an activity, in a new task.
     */
    public static void openReaderFromShelf(KMBook book) {
        ReaderPageRouterEx.openReaderSimple(AppContext.getContext(), book, "action.fromShelf", true, null);
    }

    public static void openBookDetail(Context context, String bookId, boolean fromShelf, String source) {
        start(context, new Intent(context, BookDetailActivity.class).putExtra(BookDetailActivity.INTENT_BOOK_ID, bookId));
    }

    /** The home on the tab page (null: the home's first tab). */
    public static void openHome(Context context, Integer page) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (page != null) {
            intent.putExtra(RoutePaths.MainRoutes.HOME_PAGE_EXTRA, page.intValue());
        }
        start(context, intent);
    }

    public static void openHomeShelf(Context context) {
        openHome(context, SHELF_TAB);
    }

    public static void openLogin(Context context) {
        openLoginNewTask(context, false);
    }

    public static void openLoginNewTask(Context context, boolean newTask) {
        Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    /*
     * The pages below are not in the first commit (album detail, comments, ad removal, final chapter, coin and
     * web pages, network diagnosis, reading record, report, VIP purchase, book ticket): their routes open nothing.
     */
    public static void openAlbumDetail(Context context, String albumId) {
    }

    public static void openAllComment(Context context, String userId, String bookId) {
    }

    public static void openCloseAd(Context context, String bookId, String from, String imgUrl, String tagId) {
    }

    public static void openSingleCloseAd(Context context, String bookId, String from, String imgUrl) {
    }

    public static void openFinalChapter(Context context, KMBook book) {
    }

    public static void openGoldCoinWeb(Context context) {
    }

    public static void openNetDiagnosis(Context context, String from) {
    }

    public static void openNewWeb(Context context, String url) {
    }

    public static void openWeb(Context context, String url) {
    }

    public static void openReadingRecord(Context context) {
    }

    public static void openReport(Context context, String reportInfo, int reportType) {
    }

    public static void openVipPay(Context context, String statisticPrefix) {
    }

    public static void openVipWithKoc(Context context, String bookId) {
    }

    public static void openBookTicket(Context context, BookTicketIntentEntity entity, boolean isAdapterDark) {
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openLocalImport(Activity activity) {
    }

    public static void openUpdateReminder(Activity activity) {
    }

    public static void openSearch(Activity activity) {
        HomeDialogManager.getInstance().handUri(activity, RoutePaths.BookRoutes.SEARCH_URI);
    }
}
