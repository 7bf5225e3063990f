/*
 * Process-wide singleton that passes the result of the gift-book request to the home page, and
 * adds the gifted book to the shelf. The caller marks the start with markRequestStart. The home
 * page calls setHomePageSubscribed and then setBookReturnListener. saveSendBook or onRequestFailed
 * reports the outcome. Whichever of saveSendBook or setBookReturnListener holds both the data and
 * a listener delivers it. resetSendState then clears pendingSend and the listener, and nothing
 * here sets pendingSend back to true, so the home page is called back at most once.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dalsavel.reader.loading.model.entity.PresentBookDataEntity;
import com.dalsavel.reader.loading.model.entity.PresentBookEntity;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 赠书工具类（单例）
 * <p>
 * 送书接口的结果需要回调给首页。
 * </p>
 * <p>
 * 1. 保存送书接口的返回值
 * 2. 首页订阅回调
 * 3. 在超时时间内返回则回调首页，超时则忽略。
 */
public class PresentBookSender {

    public static final String TAG = "SendBook";
    /**
     * 从发起接口请求到返回，不超过2s才能回调首页
     */
    public static final long TIMEOUT_MS = 2000L;

    /**
     * 首页订阅事件
     */
    public boolean homePageSubscribed = false;
    /**
     * 接口返回数据
     */
    public PresentBookDataEntity presentBookData = null;
    /**
     * 是否跳转偏好
     */
    public boolean jumpToPreference = false;
    /**
     * 接口是否失败，失败后不再回调首页。
     */
    public boolean requestFailed = false;
    /**
     * 首页回调
     */
    public BookReturnListener returnListener = null;
    /**
     * 是否仍需回调首页
     */
    public boolean pendingSend = true;

    /**
     * 请求开始时间
     */
    public long requestStartTime = 0L;

    /**
     * 是否有包内书启动
     */
    public boolean startReaderWithBook = false;


    public static PresentBookSender getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean isJumpToPreference() {
        return jumpToPreference;
    }

    private Observable<Boolean> requestAddAudioBook(AudioBook audioBook) {
        return HomeDialogManager.getBookshelfService().addAudioBookToShelf(audioBook, 7);
    }

    public Observable<Boolean> addAudioBookToShelf2(AudioBook audioBook) {
        return requestAddAudioBook(audioBook);
    }

    /**
     * 是否有包内书启动阅读器
     */
    public boolean isStartReaderWithBook() {
        return startReaderWithBook;
    }

    /**
     * 保存送书接口返回数据
     *
     * @param presentBookData 送书接口返回数据
     */
    public void saveSendBook(final PresentBookDataEntity presentBookData) {
        LogCat.d(TAG, "saveSendBook 送书接口返回");
        LogChainBuilder.module("app").tag(TAG).async().log("saveSendBook 送书接口返回");
        // The data is stored before the null checks, so getPresentBookData can later return it
        // even when it holds no book.
        this.presentBookData = presentBookData;//保存
        // With no book there is nothing to deliver, so the listener is dropped and pendingSend is
        // cleared; the home page gets no callback.
        if (presentBookData == null || presentBookData.getSendBook() == null) {
            LogCat.d(TAG, "saveSendBook 书为null");
            resetSendState();
            return;
        }
        if (returnListener != null) {
            // Elapsed time is counted from markRequestStart. For example, a start at 10000 ms and
            // a response at 11500 ms gives 1500 ≤ 2000, so the callback fires; a response at 12100
            // ms is skipped. If markRequestStart was never called, requestStartTime is 0 and the
            // difference is the full clock value, so it always times out.
            if (System.currentTimeMillis() - requestStartTime <= TIMEOUT_MS) {
                LogCat.d(TAG, "saveSendBook 回调首页");
                LogChainBuilder.module("app").tag(TAG).async().log("saveSendBook 回调首页");
                returnListener.onBookReturned(presentBookData);
            } else {
                LogCat.d(TAG, "saveSendBook 首页回调超时");
                LogChainBuilder.module("app").tag(TAG).async().log("saveSendBook 首页回调超时");
            }
            //重置标记，未回调网络请求结束
            resetSendState();
        } else {
            // With no listener the data stays stored and pendingSend stays true, so a later
            // setBookReturnListener or getPresentBookData can pick it up.
            LogCat.d(TAG, "saveSendBook 首页未订阅回调");
            LogChainBuilder.module("app").tag(TAG).async().log("saveSendBook 首页未订阅回调");
        }
        //加入书架
        PresentBookEntity sendBook = presentBookData.getSendBook();
        if (sendBook != null) {
            CommonBook commonBook = sendBook.getCommonBook();
            Observable<Boolean> addBookToShelf;
            // The ids are final locals so the observer below can capture them. Audio books set
            // only the album id and other books only the book id; the other id is reported as an
            // empty string.
            final String bookId;
            final String albumId;
            //真人有声书
            if (sendBook.isRealPerson()) {
                AudioBook audioBook = commonBook.getAudioBook();
                addBookToShelf = requestAddAudioBook(audioBook);
                bookId = "";
                albumId = audioBook.getAlbumId();
            } else {
                KMBook kmBook = commonBook.getKmBook();
                bookId = kmBook.getBookId();
                albumId = "";
                addBookToShelf = HomeDialogManager.getBookshelfService().addBookToShelfWith(kmBook, 7, kmBook.isVoice());
            }
            // Success and failure both report through reportShelfResult and differ only in
            // is_success, so the shelf outcome is tracked either way.
            addBookToShelf.subscribe(new DefaultObserver<Boolean>() {
                @Override
                public void doOnNext(Boolean aBoolean) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("album_id", albumId);
                    map.put("book_id", bookId);
                    map.put("is_success", true);
                    reportShelfResult(map);
                    LogCat.d(TAG, "加入书架成功");
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    super.onError(e);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("album_id", albumId);
                    map.put("book_id", bookId);
                    map.put("is_success", false);
                    reportShelfResult(map);
                    LogCat.d(TAG, "加入书架失败");
                }

                private void reportShelfResult(@NonNull final HashMap<String, Object> map) {
                    // page and position are added to the caller's map, so both outcomes send the
                    // same fixed parameters.
                    map.put("page", "launch");
                    map.put("position", "addtoshelf");
                    StatisticsTracker.create("Shelf_General_Result")
                            .params(map)
                            .send("launch_addtoshelf_#_result");

                }
            });
        }
    }

    /**
     * 包内送书，包内送完再重置
     */
    public void onPackageBookSent() {
        // When a book bundled with the install is sent, clearing the state means a later network
        // result is stored and still added to the shelf, but never delivered to the home page.
        LogCat.d(TAG, "有包内送书");
        //重置标记，未回调网络请求结束
        resetSendState();
    }

    /**
     * 获取送书接口返回数据
     *
     * @return 送书接口返回数据
     */
    public PresentBookDataEntity getPresentBookData() {
        // Once the loading page reads non-null data, the home page can no longer be called back
        // with it. The data itself is not cleared, so later calls still return it.
        if (presentBookData != null) {
            LogCat.d(TAG, "loading页调用");
            //重置标记，未回调网络请求结束
            resetSendState();
        }
        return presentBookData;
    }

    /**
     * 首页订阅了回调事件，标记，用于在接口请求完成后进行相应数据返回
     */
    public void setHomePageSubscribed() {
        // setBookReturnListener ignores every listener until this flag is set, so this call must
        // come first.
        homePageSubscribed = true;
    }

    /**
     * 设置是否跳转偏好
     *
     * @param jumpToPreference 跳转偏好
     */
    public void setJumpToPreference(boolean jumpToPreference) {
        this.jumpToPreference = jumpToPreference;
    }

    /**
     * 设置是否有包内书启动阅读器
     *
     * @param startReaderWithPresentBook 是否有包内书
     */
    public void setStartReaderWithBook(boolean startReaderWithPresentBook) {
        this.startReaderWithBook = startReaderWithPresentBook;
    }

    public void markRequestStart() {
        LogCat.d(TAG, "开始接口调用");
        // This sets the start of the two-second window that saveSendBook checks.
        requestStartTime = System.currentTimeMillis();
    }

    public void onRequestFailed() {
        LogCat.d(TAG, "接口调用失败");
        // Nothing in this class clears requestFailed, so after a failure no listener is accepted
        // again.
        requestFailed = true;
        resetSendState();
    }

    /**
     * 订阅回调
     */
    public void setBookReturnListener(BookReturnListener returnListener) {
        LogChainBuilder.module("app").tag(TAG).async().log("setBookReturnListener:" + homePageSubscribed + " " + pendingSend + " " + requestFailed);
        // All three conditions must hold: the home page has announced itself, delivery has not
        // finished and the request did not fail. Otherwise the listener is discarded.
        if (homePageSubscribed && pendingSend && !requestFailed) {
            LogCat.d(TAG, "首页订阅接口");
            this.returnListener = returnListener;
            //回调赠书
            if (presentBookData != null) {
                LogCat.d(TAG, "setBookReturnListener 回调首页");
                LogChainBuilder.module("app").tag(TAG).async().log("setBookReturnListener 回调首页");
                // If the response arrived first, it is delivered here right away without the
                // timeout check, and the state is then reset.
                this.returnListener.onBookReturned(presentBookData);
                //重置标记，未回调网络请求结束
                resetSendState();
            }
        }
    }

    private void resetSendState() {
        LogCat.d(TAG, "sendBookEnd 结束");
        pendingSend = false;
        // Dropping the reference means the singleton no longer holds the home page's listener and
        // cannot call it a second time.
        returnListener = null;
    }

    public void reset() {
        resetSendState();
    }

    public interface BookReturnListener {
        /**
         * 回调送书结果
         */
        void onBookReturned(PresentBookDataEntity presentBookDataEntity);
    }

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first loaded, and the JVM makes
     * that class initialization thread-safe.
     */
    public static class InstanceHolder {
        public static final PresentBookSender INSTANCE = new PresentBookSender();

        public static PresentBookSender getInstance() {
            return INSTANCE;
        }
    }
}
