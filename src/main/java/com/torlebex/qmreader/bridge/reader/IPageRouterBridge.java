/*
 * Opens app pages for the reader module, each method taking a Context and the ids or flags its
 * page needs. Every method returns void, so a caller gets no signal of whether a page opened.
 * startHomeActivity and startLoginActivity each come in two overloads: home by page index or by a
 * shelf flag, and login with or without a new-task flag.
 */
package com.torlebex.qmreader.bridge.reader;

import android.content.Context;

import com.torlebex.qmreader.reader.model.entity.BookTicketIntentEntity;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

/**
 * Opens the app's pages for the reader module (PageRouterBridgeImpl).
 */
public interface IPageRouterBridge {
    void startAlbumDetailActivity(Context context, String albumId);
    void startAllCommentActivity(Context context, String userId, String bookId);
    /**
     * The three trailing booleans are positional: autoPublish, to21item, isFromPaySuccess.
     * Swapping any two still compiles, so check the order at each call.
     */
    void startBookCommentActivity(Context context, String bookId, String source, String tagId, boolean autoPublish, boolean to21item, boolean isFromPaySuccess);
    /**
     * Takes the same arguments in the same order as startBookCommentActivity, so the same ordering
     * care applies.
     */
    void startBookStoryCommentActivity(Context context, String bookId, String source, String tagId, boolean autoPublish, boolean to21item, boolean isFromPaySuccess);
    void startBookTicket(Context context, BookTicketIntentEntity entity, boolean isAdapterDark);
    void startCloseAdActivity(Context context, String bookId, String from, String imgUrl, String tagId);
    void startCommentDetailActivity(Context context, String bookId, String commentId, String chapterId);
    void startDetailActivity(Context context, String bookId, boolean fromShelf, String source);
    void startFinalChapterActivity(Context context, KMBook book);
    void startGoldCoinWebView(Context context);
    /**
     * The page is a boxed Integer, so null can be passed. A boolean argument selects the other
     * overload instead.
     */
    void startHomeActivity(Context context, Integer page);
    void startLoginActivity(Context context);
    void startNetDiagnosisActivity(Context context, String from);
    void startNewWebActivity(Context context, String url);
    /**
     * Locates a paragraph by book, chapter, chapter md5 and paragraph id. offset, selectContent
     * and checkCommentId are all Strings, so callers format numbers themselves.
     */
    void startParagraphCommentListActivity(Context context, String bookId, String chapterId, String chapterMd5, String paragraphId, String offset, String selectContent, String checkCommentId);
    /**
     * Takes count and offset as Strings as well, and its argument order differs from the list
     * call: count comes before offset.
     */
    void startParagraphCommentPublishActivity(Context context, String bookId, String chapterId, String chapterMd5, String paragraphId, String count, String offset, String selectContent);
    void startPublishCommentActivity(Context context, String bookId, String bookTitle, String source);
    void startReadingRecordActivity(Context context);
    void startReportActivity(Context context, String reportInfo, int reportType);
    void startSingleCloseAdActivity(Context context, String bookId, String from, String imgUrl);
    void startStoryBookActivity(Context context, CommonBook commonBook, String source);
    void startVipPay(Context context, String statisticaPrefix);
    void startVipWithKoc(Context context, String bookId);
    void startWebActivity(Context context, String url);
    void startHomeActivity(Context context, boolean shelf);
    /**
     * Adds isNewTask to the one-argument login call.
     */
    void startLoginActivity(Context context, boolean isNewTask);
}
