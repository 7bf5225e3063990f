/*
 * Routes the reader module to its screens by building explicit Intents for short stories, video,
 * voice playback, sharing, photo viewing, correction, settings, full-text search, web withdraw
 * pages and the main reader, or by handing the request to the page router bridge from
 * BridgeManager. Almost every launch goes through startActivitySafely or one of its variants,
 * which catch any exception from starting an activity, and many routes first check resolveActivity
 * so an unresolvable intent is dropped without a message. The voice and reader entry points are
 * layered overloads that fill in defaults and end in launchVoicePlayer, launchVoicePlayerWithGift
 * or openReaderByPosition. Opening the reader through openReaderChecked requires ReaderInitUtil to
 * report that initialization is complete.
 */
package com.torlebex.qmreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.torlebex.newreader.selection.ui.ReaderCorrectActivity;
import com.torlebex.newreader.selection.ui.ReaderShareActivity;
import com.torlebex.newreader.selection.ui.ReaderShareV2Activity;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.user.IntentCommentBridge;
import com.torlebex.qmreader.bridge.user.IntentSearchBridge;
import com.torlebex.qmreader.bridge.voice.IVoiceBridge;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.search.view.SearchTextReaderPop;
import com.torlebex.qmreader.reader.ui.BookShareActivity;
import com.torlebex.qmreader.reader.ui.CoverProfileDetailActivity;
import com.torlebex.qmreader.reader.ui.ReadSettingActivity;
import com.torlebex.qmreader.reader.ui.viewer.PhotoViewActivity;
import com.torlebex.qmreader.reader.utils.ReaderInitUtil;
import com.torlebex.qmreader.shortstory.ShortStoryActivity;
import com.torlebex.qmreader.video.VideoActivity;
import com.torlebex.qmreader.voice.entity.BookPosition;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.BookMark;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;
import com.tencent.bugly.crashreport.CrashReport;

import org.geometerplus.android.fbreader.FBReader;

import unnamed.SharedPrefsHelper;
import unnamed.TrackIntentHelper;
import unnamed.TrackNode;

/**
 * 页面跳转路由
 */
public class ReaderPageRouterEx {
    /**
     * 短故事
     */
    public static void openShortStory(Context context, CommonBook commonBook, String from) {
        // ShortStoryActivity receives the whole CommonBook under INTENT_BOOK_DATA, the same key
        // openReaderByPosition uses when it routes story books here.
        Intent intent = new Intent(context, ShortStoryActivity.class);
        intent.putExtra("INTENT_BOOK_DATA", commonBook);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        }
    }

    /**
     * No intent is built here; the page router bridge decides how to open the full comment list
     * for this user and book.
     */
    public static void openAllComments(Context context, String userId, String bookId) {
        BridgeManager.getPageRouterBridge().startAllCommentActivity(context, userId, bookId);
    }

    /**
     * 视频播放
     *
     * @param context  上下文
     * @param jsonBook 书籍列表
     */
    public static boolean openVideoPlayer(Context context, @NonNull String jsonBook, int pos, @Nullable String actionFrom) {
        // The book list travels as a JSON string and pos selects the starting entry; actionFrom
        // may be null and is then stored as a null extra.
        Intent intent = new Intent();
        intent.putExtra("INTENT_VIDEO_PLAYER_BOOKS", jsonBook);
        intent.putExtra("INTENT_VIDEO_PLAYER_BOOK_POS", pos);
        intent.putExtra("INTENT_VIDEO_PLAYER_SOURCE", actionFrom);
        intent.setClass(context, VideoActivity.class);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        }
        // Returns true in every case, including when VideoActivity does not resolve or the start
        // throws, so the result does not tell whether the player opened.
        return true;
    }

    /**
     * 打开听书
     */
    public static void startVoicePlayer(Context context, CommonBook commonBook, String voiceAction, BookPosition voicePos, String from) {
        // Defaults: no long-text flag (null) and zero gift duration; through
        // startVoicePlayerWithOptions the immediate-playback flag also ends up false.
        startVoicePlayerWithOptions(context, commonBook, voiceAction, voicePos, from, null, (long) 0);
    }

    /**
     * 打开听书（带赠送时长参数）
     * @param voiceGiftDuration 赠送时长
     */
    public static void startVoicePlayerWithGift(Context context, CommonBook commonBook, String voiceAction, BookPosition voicePos, String from, long voiceGiftDuration) {
        startVoicePlayerWithOptions(context, commonBook, voiceAction, voicePos, from, null, voiceGiftDuration);
    }
    /**
     * 打开听书（带完整参数）
     * @param voiceGiftDuration 赠送时长
     */
    public static void startVoicePlayerWithOptions(Context context, CommonBook commonBook, String voiceAction, BookPosition voicePos, String from, String isOpenLooper, long voiceGiftDuration) {
        // Fixes isVoicePlayRightNow to false; the autoplay overloads call launchVoicePlayer
        // directly to set it.
        launchVoicePlayer(context, commonBook, voiceAction, voicePos, from, isOpenLooper, voiceGiftDuration, false);
    }
    /**
     * 打开听书内部实现
     */
    public static void launchVoicePlayer(Context context, CommonBook commonBook, String voiceAction, BookPosition voicePos, String from, String isOpenLooper, long voiceGiftDuration, boolean isVoicePlayRightNow) {
        IVoiceBridge iVoiceBridge = BridgeManager.getVoiceBridge();
        // When the foreground activity is already the voice player, the new intent is started at
        // once. Otherwise any open voice player is finished first and the intent is built only in
        // onFinished, so the new page opens after the old one is gone. The extras are the method
        // parameters captured by the callback.
        if (iVoiceBridge.isVoicePlayerActivity(AppManager.getInstance().getCurrentActivity())) {
            Intent intent = new Intent(context, iVoiceBridge.getVoicePlayerClass());
            // The book goes under the key IVB; voicePos is null when callers start from an action
            // without a position.
            intent.putExtra("IVB", commonBook);
            intent.putExtra("INTENT_VOICE_ACTION", voiceAction);
            intent.putExtra("VOICE_POSITION", voicePos);
            intent.putExtra("VOICE_SOURCE", from);
            intent.putExtra("VOICE_START_PLAY_RIGHT_NOW", isVoicePlayRightNow);
            // isOpenLooper is a String, not a boolean, and is forwarded as is, including null.
            intent.putExtra("VOICE_USE_LONG_TEXT_SYN_VOICE", isOpenLooper);
            intent.putExtra("INTENT_VOICE_GIFT_DURATION", voiceGiftDuration);
            startActivitySafely(context, intent);

        } else {
            // 等当前听书页关闭后再打开新的听书页
            AppManager.getInstance().finishActivityWithObserver(iVoiceBridge.getVoicePlayerClass(), new AppManager.ActivityFinishObserver() {
                @Override
                public void onFinished() {
                    // Built inside the callback so the intent is created only once the finish has
                    // completed; its keys and values must stay identical to those in the direct
                    // branch above.
                    Intent intent = new Intent(context, iVoiceBridge.getVoicePlayerClass());
                    intent.putExtra("IVB", commonBook);
                    intent.putExtra("INTENT_VOICE_ACTION", voiceAction);
                    intent.putExtra("VOICE_POSITION", voicePos);
                    intent.putExtra("VOICE_SOURCE", from);
                    intent.putExtra("VOICE_START_PLAY_RIGHT_NOW", isVoicePlayRightNow);
                    intent.putExtra("VOICE_USE_LONG_TEXT_SYN_VOICE", isOpenLooper);
                    intent.putExtra("INTENT_VOICE_GIFT_DURATION", voiceGiftDuration);
                    startActivitySafely(context, intent);
                }
            });
        }
    }
    /**
     * Same as startVoicePlayer with no position: ends in launchVoicePlayer with null position,
     * null long-text flag, zero gift and no autoplay.
     */
    public static void startVoicePlayerFromAction(Context context, CommonBook kmBook, String voiceAction, String from) {
        startVoicePlayer(context, kmBook, voiceAction, null, from);
    }

    public static void startVoicePlayerWithGiftFromAction(Context context, CommonBook kmBook, String voiceAction, String from, long voiceGiftDuration) {
        startVoicePlayerWithGift(context, kmBook, voiceAction, null, from, voiceGiftDuration);
    }
    /**
     * Skips the overload chain so it can pass the autoplay flag; position and long-text flag are
     * null.
     */
    public static void startVoicePlayerWithGiftAutoPlay(Context context, CommonBook kmBook, String voiceAction, String from, long voiceGiftDuration, boolean isVoicePlayRightNow) {
        launchVoicePlayer(context, kmBook, voiceAction, null, from, null, voiceGiftDuration, isVoicePlayRightNow);
    }

    /**
     * The source is null here as well, so VOICE_SOURCE is stored as a null extra.
     */
    public static void startVoicePlayerAutoPlay(Context context, CommonBook commonBook, String voiceAction, boolean isVoicePlayRightNow) {
        launchVoicePlayer(context, commonBook, voiceAction, null, null, null, (long) 0, isVoicePlayRightNow);
    }

    /**
     * Only this route sets the long-text flag without a position; the gift duration is zero and
     * autoplay is off.
     */
    public static void startVoicePlayerWithLongTextVoice(Context context, CommonBook commonBook, String voiceAction, String from, String isOpenLooper) {
        startVoicePlayerWithOptions(context, commonBook, voiceAction, null, from, isOpenLooper, (long) 0);
    }

    public static void openWebPageWithPopCheck(Context context, String sensorsLabel){
        // The base URL comes from preferences. A non-empty label is added as is_check_pop=<label>
        // through ReaderCommonUtil.appendQueryWithQuestion; for example label pop1 gives the
        // parameter is_check_pop=pop1. If the append throws, the unmodified base URL is opened.
        String url = getWithdrawUrl(context);
        if(!TextUtils.isEmpty(sensorsLabel)){
            try{
                url = ReaderCommonUtil.appendQueryWithQuestion(url, "is_check_pop=" + sensorsLabel);
            }catch (Exception e){

            }
        }
        BridgeManager.getPageRouterBridge().startNewWebActivity(context, url);
    }

    public static void openWebPageWithSource(Context context, String sensorsLabel){
        // Same flow as openWebPageWithPopCheck but the parameter is source=<label>; a null or
        // empty label leaves the URL unchanged.
        String url = getWithdrawUrl(context);
        if(!TextUtils.isEmpty(sensorsLabel)){
            try{
                url = ReaderCommonUtil.appendQueryWithQuestion(url, "source=" + sensorsLabel);
            }catch (Exception e){

            }
        }
        BridgeManager.getPageRouterBridge().startNewWebActivity(context, url);
    }

    public static void openWithdrawPage(Context context) {
        // Plain string concatenation rather than the append helper: a stored base URL U becomes
        // U?withdraw_product_id=-1&source_page=reader.
        String url = getWithdrawUrl(context) + "?withdraw_product_id=-1&source_page=reader";
        BridgeManager.getPageRouterBridge().startNewWebActivity(context, url);
    }

    public static String getWithdrawUrl(Context context){

        // Reads KEY_READER_WITHDRAW_URL from the helper's shared preferences for this context and
        // falls back to the built-in default address when the key is absent.
        return SharedPrefsHelper.getInstance().getPreferences(context).getString("KEY_READER_WITHDRAW_URL", "https://books.example/app-h5/freebook/withdraw-coin");
    }

    /**
     * Any exception from the start, such as an activity that cannot be found, is caught and
     * dropped, so the caller gets no signal that nothing opened.
     */
    public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ignore) {
        }
    }
    /**
     * Used by nearly every route in this class; because exceptions are dropped, several callers
     * check resolveActivity beforehand to decide whether to try at all.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
    /**
     * Variant carrying an options Bundle, used for the scale-up transition in openPhotoView.
     */
    public static void startActivitySafelyWithOptions(Context context, Intent intent, Bundle options) {
        try {
            context.startActivity(intent, options);
        } catch (Exception ignore) {
        }
    }
    /**
     * 打开听书
     */
    public static void startVoicePlayerWithSource(Context context, CommonBook commonBook, String from) {
        // Second voice family: ends in launchVoicePlayerWithGift with zero gift duration and no
        // autoplay.
        startVoicePlayerWithGiftDuration(context, commonBook, from, (long) 0);
    }

    /**
     * 打开听书（带有听书时长）
     */
    public static void startVoicePlayerWithGiftDuration(Context context, CommonBook commonBook, String from, long voiceGiftDuration) {
        launchVoicePlayerWithGift(context, commonBook, from, voiceGiftDuration, false);
    }

    /**
     * 打开听书内部实现
     */
    public static void launchVoicePlayerWithGift(Context context, CommonBook commonBook, String from, long voiceGiftDuration, boolean isVoicePlayRightNow) {
        // Mirrors launchVoicePlayer but sends only four extras: no voice action, position or
        // long-text flag, so the player receives none of those keys.
        IVoiceBridge iVoiceBridge = BridgeManager.getVoiceBridge();
        // Same branch rule as launchVoicePlayer: start at once when the voice player is in front,
        // otherwise finish it and start from onFinished.
        if (iVoiceBridge.isVoicePlayerActivity(AppManager.getInstance().getCurrentActivity())) {
            Intent intent = new Intent(context, iVoiceBridge.getVoicePlayerClass());
            intent.putExtra("IVB", commonBook);
            intent.putExtra("VOICE_SOURCE", from);
            intent.putExtra("VOICE_START_PLAY_RIGHT_NOW", isVoicePlayRightNow);
            intent.putExtra("INTENT_VOICE_GIFT_DURATION", voiceGiftDuration);
            startActivitySafely(context, intent);

        } else {
            // 等当前听书页关闭后再打开新的听书页
            AppManager.getInstance().finishActivityWithObserver(iVoiceBridge.getVoicePlayerClass(), new AppManager.ActivityFinishObserver() {
                @Override
                public void onFinished() {
                    Intent intent = new Intent(context, iVoiceBridge.getVoicePlayerClass());
                    intent.putExtra("IVB", commonBook);
                    intent.putExtra("VOICE_SOURCE", from);
                    intent.putExtra("VOICE_START_PLAY_RIGHT_NOW", isVoicePlayRightNow);
                    intent.putExtra("INTENT_VOICE_GIFT_DURATION", voiceGiftDuration);
                    startActivitySafely(context, intent);
                }
            });
        }
    }

    /**
     * The only route in this family that sets autoplay; the gift duration is zero.
     */
    public static void startVoicePlayerWithSourceAutoPlay(Context context, CommonBook commonBook, String from, boolean isVoicePlayRightNow) {
        launchVoicePlayerWithGift(context, commonBook, from, (long) 0, isVoicePlayRightNow);
    }

    /**
     * No resolveActivity check here; a failure to start is absorbed by startActivitySafely.
     */
    public static void openBookShare(Context context, KMBook kmBook, String from) {
        Intent intent = new Intent(context, BookShareActivity.class);
        intent.putExtra("INTENT_SHARE_BOOK", kmBook);
        intent.putExtra("INTENT_SHARE_BOOK_SOURCE", from);
        startActivitySafely(context, intent);
    }


    /**
     * 打开作品评论页
     */
    public static void openBookStoryComment(Context context, String bookId, String from, String port, boolean bookBack, boolean to21item, boolean mIsFromPaySuccess) {
        // All seven arguments pass to the bridge unchanged; no intent is built locally.
        BridgeManager.getPageRouterBridge().startBookStoryCommentActivity(context, bookId, from, port, bookBack, to21item, mIsFromPaySuccess);
    }

    public static boolean openPhotoView(Context context,
                                        KMImageView view,
                                        String thumbUrl,
                                        String originUrl,
                                        String bookId,
                                        String tagId) {
        // Original and thumbnail URLs go under separate keys, and bookId is stored as the picture
        // name extra.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_PHOTO_BIG_URL", originUrl);
        intent.putExtra("EXTRA_KEY_PHOTO_THUMBNAIL_URL", thumbUrl);
        intent.putExtra("EXTRA_KEY_PHOTO_VIEW_PIC_NAME", bookId);
        intent.putExtra("EXTRA_KEY_PHOTO_VIEW_PIC_TAG_ID", tagId);
        intent.setClass(context, PhotoViewActivity.class);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // The transition scales up from the thumbnail view's full bounds, origin (0,0) with
            // its current width and height; view is read only after the intent resolves, and it
            // must not be null at that point.
            Bundle animator = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
            startActivitySafelyWithOptions(context, intent, animator);
        }
        // Returns true in every case, like openVideoPlayer, whether or not the viewer opened.
        return true;
    }

    public static void openCoverProfileDetail(Context context, String url) {
        Intent intent = new Intent(context, CoverProfileDetailActivity.class);
        // url is passed through TextUtil.replaceNullString before it is stored as the cover detail
        // extra.
        intent.putExtra("INTENT_COVER_DETAIL_DATA", TextUtil.replaceNullString(url));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        }
    }

    public static void openReaderCorrect(Context context, KMBook kmBook, String content, String oldContent, int index) {
        Intent intent = new Intent(context, ReaderCorrectActivity.class);
        intent.putExtra("INTENT_CORRECT_BOOK", kmBook);
        intent.putExtra("INTENT_CORRECT_CONTENT", content);
        intent.putExtra("INTENT_CORRECT_ADJOIN_CONTENT", oldContent);
        // index is the paragraph index; content and oldContent go under the content and
        // adjoining-content keys.
        intent.putExtra("INTENT_CORRECT_PARA_INDEX", index);
        startActivitySafely(context, intent);
    }

    public static void openReadSetting(Context context) {
        Intent intent = new Intent(context, ReadSettingActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing settings instance on the stack to the front
        // instead of stacking a second one. context must be an Activity because it is cast for
        // startActivityForResult with request code 102, and this call is not wrapped in
        // startActivitySafely.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ((Activity) context).startActivityForResult(intent, 102);
    }

    /**
     * Carries the book and the content to share; no resolveActivity check is made.
     */
    public static void openReaderShare(Context context, KMBook kmBook, String content) {
        Intent intent = new Intent(context, ReaderShareActivity.class);
        intent.putExtra("INTENT_SHARE_BOOK", kmBook);
        intent.putExtra("INTENT_SHARE_CONTENT", content);
        startActivitySafely(context, intent);
    }

    /**
     * Sends only the book, with no content extra.
     */
    public static void openReaderShareV2(Context context, KMBook book) {
        Intent intent = new Intent(context, ReaderShareV2Activity.class);
        intent.putExtra("INTENT_SHARE_BOOK", book);
        startActivitySafely(context, intent);
    }

    /**
     * 打开阅读器入口
     *
     * @param context      上下文
     * @param book         书籍
     * @param readPoint 位置
     */
    public static void openReaderByPosition(final Context context,
                                    KMBook book,
                                    @Nullable BookPosition readPoint,
                                    String fromAction,
                                    @NonNull String sourceFrom,
                                    boolean newTask,
                                    @Nullable TrackNode trackNode) {
        // A null book ends the call with nothing started; openReaderChecked still returns true in
        // that case.
        if (book == null) {//无效的书籍
            return;
        }
        Intent i = new Intent();
        i.putExtra("INTENT_FROM_ACTION", fromAction);
        // NEW_TASK is required when context is not an Activity, such as an application context.
        if (newTask) {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Story books are wrapped in new CommonBook(book, "0") and later routed to
        // ShortStoryActivity; all other books go as KMBook to FBReader. Both checks call
        // isStoryBook, so the wrapped data and the target class match as long as it gives the same
        // answer twice.
        if(book.isStoryBook()){
            i.putExtra("INTENT_BOOK_DATA", new CommonBook(book,"0"));
        } else {
            i.putExtra("INTENT_BOOK_DATA", book);
        }


        // VOICE_POSITION is left out entirely, rather than stored as null, when no position is
        // given.
        if (readPoint != null) {
            i.putExtra("VOICE_POSITION", readPoint);
        }
        i.putExtra("INTENT_SOURCE_FROM", sourceFrom);
        if(book.isStoryBook()){
            i.setClass(context, ShortStoryActivity.class);
        }else{
            i.setClass(context, FBReader.class);
        }

        // The tracking node is attached through TrackIntentHelper before the resolve check,
        // whichever target class was chosen.
        TrackIntentHelper.putTrackNode(i, trackNode);

        if (i.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, i);
        }
    }

    /**
     * Unlike openReaderByPosition there is no null-book check and no story-book routing; comment
     * data rides along under INTENT_COMMENT_DATA and the target is always FBReader.
     */
    public static void openReaderWithComment(Context context, KMBook kmBook, String fromWhere, @NonNull String sourceFrom, boolean isNewTask, IntentCommentBridge intentCommentBridge, TrackNode trackNode) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_BOOK_DATA", kmBook);
        intent.putExtra("INTENT_FROM_ACTION", fromWhere);
        intent.putExtra("INTENT_COMMENT_DATA", intentCommentBridge);
        intent.putExtra("INTENT_SOURCE_FROM", sourceFrom);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.setClass(context, FBReader.class);

        TrackIntentHelper.putTrackNode(intent, trackNode);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        }
    }

    /**
     * Same shape as openReaderWithComment, with search data under INTENT_SEARCH_DATA in place of
     * comment data.
     */
    public static void openReaderWithSearch(Context context, KMBook kmBook, String fromWhere, @NonNull String sourceFrom, boolean isNewTask, IntentSearchBridge intentSearchBridge, TrackNode trackNode) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_BOOK_DATA", kmBook);
        intent.putExtra("INTENT_FROM_ACTION", fromWhere);
        intent.putExtra("INTENT_SEARCH_DATA", intentSearchBridge);
        intent.putExtra("INTENT_SOURCE_FROM", sourceFrom);
        if (isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, FBReader.class);

        TrackIntentHelper.putTrackNode(intent, trackNode);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        }
    }


    /**
     * 在打开阅读器前检测阅读器是否初始化完成, 初始化完成后再打开阅读器
     *
     * @param context     上下文
     * @param book        书籍
     * @param readPoint 位置
     * @param isNewTask   是否新TASK
     * @return true 打开阅读器成功, false打开阅读器失败
     */
    public static boolean openReaderChecked(final Context context,
                                            KMBook book,
                                            @Nullable BookPosition readPoint,
                                            String fromAction,
                                            @NonNull String sourceFrom,
                                            boolean isNewTask,
                                            boolean isShowInitErrorToast,
                                            @Nullable TrackNode trackNode) {
        //阅读器尚未初始化完成时不打开阅读器
        if (!ReaderInitUtil.getInstance().isInitialized()) {
            // The toast uses the application context from ReaderApplicationLike but resolves its
            // message through the caller's context.
            if (isShowInitErrorToast)
                SetToast.setToastStrShort(ReaderApplicationLike.getContext(), context.getString(R.string.read_init_message));
            // A ReaderJumpThrowable is reported to the crash reporter as a caught exception on
            // every refused jump, whether or not the toast is shown.
            CrashReport.postCatchedException(new ReaderInitUtil.ReaderJumpThrowable("跳转阅读器失败"));
            return false;
        }

        // Returns true once the call is passed on, even if openReaderByPosition then drops it for
        // a null book or an unresolved activity.
        openReaderByPosition(context, book, readPoint, fromAction,sourceFrom, isNewTask,trackNode);
        return true;
    }

    public static boolean openReaderWithoutSource(final Context context, KMBook book, @Nullable BookPosition readPoint, String fromWhere, boolean isNewTask, boolean isShowInitErrorToast, @Nullable TrackNode trackNode) {
        // Passes null as sourceFrom, so INTENT_SOURCE_FROM is stored as a null extra.
        return openReaderChecked(context, book, readPoint, fromWhere, null, isNewTask, isShowInitErrorToast,trackNode);
    }

    public static boolean openReaderSimple(final Context context, KMBook book, String fromWhere, boolean newTask, @Nullable TrackNode trackNode) {
        // Chain: openReaderSimple turns the init toast on, openReaderWithToast drops the position,
        // openReaderWithoutSource drops the source, and openReaderChecked applies the init gate.
        return openReaderWithToast(context, book, fromWhere, newTask, true, trackNode);
    }

    public static boolean openReaderWithToast(final Context context, KMBook book, String fromWhere, boolean newTask, boolean showInitToast, @Nullable TrackNode trackNode) {
        return openReaderWithoutSource(context, book, null, fromWhere, newTask, showInitToast, trackNode);
    }

    public static void openReaderFromBookmark(Context context, KMBook kmBook, @Nullable BookMark bookMark, boolean newTask) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_BOOK_DATA", kmBook);
        // The action is fixed to action.fromBookmark for every bookmark jump.
        intent.putExtra("INTENT_FROM_ACTION", "action.fromBookmark");

        if (bookMark != null) {
            // Writes the bookmark's chapter id into the caller's kmBook object after it was
            // already put as an extra; the position is built from getPara_idx, getEle_idx and
            // getCh_idx in that order, and the bookmark itself goes under INTENT_BOOKMARK_KEY.
            kmBook.setBookChapterId(bookMark.getChapter_id());
            intent.putExtra("VOICE_POSITION",
                    new BookPosition(bookMark.getPara_idx(), bookMark.getEle_idx(), bookMark.getCh_idx()));
            intent.putExtra("INTENT_BOOKMARK_KEY", bookMark);
        }
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This route skips the ReaderInitUtil check and attaches no tracking node.
        intent.setClass(context, FBReader.class);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        }
    }
    /**
     * 打开阅读器
     *
     * @param context          上下文
     * @param book             书籍
     * @param fromWhere        所在页面
     * @param isNewTask        是否新的TASK
     * @return true 打开阅读器成功, false打开阅读器失败
     */
    @Deprecated
    public static boolean openReaderLegacy(Context context,
                                     KMBook book,
                                     String fromWhere,
                                     boolean isNewTask,
                                     @Nullable TrackNode trackNode) {
        // Calls openReaderChecked with no position, a null source and the init toast off, so a
        // refused jump is only reported to the crash reporter.
        return ReaderPageRouterEx.openReaderChecked(context, book, null, fromWhere, null,isNewTask, false,trackNode);
    }

    public static void openFullSearch(Context context, KMBook data, String from) {
        // SearchTextReaderPop is started as an activity carrying the book and the label of where
        // the search came from.
        Intent intent = new Intent(context, SearchTextReaderPop.class);
        intent.putExtra("INTENT_READER_FULL_SEARCH_DATA", data);
        intent.putExtra("INTENT_READER_FULL_SEARCH_DATA_FROM", from);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        }
    }
}
