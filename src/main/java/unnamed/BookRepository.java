package unnamed;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.voice.entity.VoiceRecommendBookResponse;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The listening player's book data: a chapter's text from the backend, the chapter to open, and what it keeps
 * of a book (its state and progress) while listening.
 */
public class BookRepository {
    private final VoiceApi api = ApiServiceFactory.getInstance().create(VoiceApi.class);

    /** The chapter's text; an empty answer is an error. */
    public Observable<String> getChapterContent(String bookId, String chapterId) {
        return api.getChapterContent(bookId, chapterId).map(response -> {
            if (response.getData() == null || response.getData().content == null) {
                throw new IllegalStateException("no content for chapter " + chapterId);
            }
            return response.getData().content;
        }).subscribeOn(Schedulers.io());
    }

    public Observable<String> fetchChapterContent(String bookId, String chapterId, String isReaderNewUser, String chapterMd5) {
        return getChapterContent(bookId, chapterId);
    }

    /**
     * The chapter to open: the one the book was last at ("" when none, so the first opens). Answered on the main
     * thread after the caller has subscribed its subject (the view model hands the answer on through one).
     */
    public Observable<String> resolveOpenChapterId(KMBook book, PlayInfoEntity playInfo) {
        String chapterId = book != null ? book.getBookChapterId() : null;
        return Observable.just(chapterId != null ? chapterId : "").observeOn(AndroidSchedulers.mainThread());
    }

    /** The album as the player last knew it (nothing more is kept locally). */
    public Observable<AudioBook> loadAudioBook(AudioBook audioBook) {
        return Observable.just(audioBook);
    }

    /** Keeps the book's progress: nothing to write beyond the shelf's own record. */
    public Observable<Boolean> updateBook(CommonBook book) {
        return Observable.just(book != null);
    }

    public void updateBookStatus(String bookId, String status) {
        Logger2.info("BookRepository", "book " + bookId + " status " + status);
    }

    /** The ad module's page context: the book and how far into it the listener is. */
    public void fetchExtraField(KMBook book, List<CommonChapter> chapters, ExtraFieldCallback<BaiduExtraFieldBridgeEntity> callback) {
        BaiduExtraFieldBridgeEntity entity = new BaiduExtraFieldBridgeEntity();
        entity.setPage_ctnts_l1(book != null ? book.getBookName() : "");
        callback.onTaskSuccess(entity);
    }

    /** The recommendations page is not in this build: no books. */
    public Observable<VoiceRecommendBookResponse> fetchRecommendBooks(String trackId, String userState, String uploadIds,
            String refreshState, String readPreference, String bookId, String pageNo, String bookPrivacy) {
        return Observable.empty();
    }
}
