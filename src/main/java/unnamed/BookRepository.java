package unnamed;

import android.text.TextUtils;

import com.torlebex.qmreader.bookinfo.entity.CloudHistory;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudHistoryModel;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmreader.voice.entity.VoiceRecommendBookResponse;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.AudioHistory;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.entity.KMBookRecord;
import com.torlebex.qmutil.TextUtil;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The listening player's book data: a chapter's text from the backend, the chapter to open, and what it keeps
 * of a book (its state and progress) while listening, in the reader database.
 */
public class BookRepository {
    private final VoiceApi api = ApiServiceFactory.getInstance().create(VoiceApi.class);
    private final IKMBookDBProvider dbProvider = ReaderDBHelper.getInstance().getKMBookDBProvider();
    private final CloudHistoryModel cloudHistoryModel = new CloudHistoryModel();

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

    /**
     * The album as it is kept here: its shelf record (audio_books: chapter, chapter name, shelf time) when it is on the
     * shelf, else the album as given; at the position (seconds) of the current user's listening record
     * (audio_histories) when that is at the same chapter. Answered on the main thread.
     */
    public Observable<AudioBook> loadAudioBook(final AudioBook audioBook) {
        return Observable.zip(dbProvider.queryAllAudioBooks(), dbProvider.queryAllAudioHistories(currentUid()), (shelf, histories) -> {
            AudioBook kept = audioBook;
            for (AudioBook book : shelf) {
                if (book.getAlbumId().equals(audioBook.getAlbumId())) {
                    kept = book;
                }
            }
            for (AudioHistory history : histories) {
                if (history.getAlbumId().equals(kept.getAlbumId())
                        && TextUtils.equals(history.getAlbumChapterId(), kept.getAlbumChapterId())) {
                    kept.setAlbumProgress(history.getAlbumProgress());
                }
            }
            return kept;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Keeps where the book is: its chapter and, in an album, the position in it (seconds). The shelf record follows it
     * when the book is on the shelf (audio_books, or books' chapter fields); the current user's listening record, which
     * the 听过 page lists, is written (audio_histories for an album, book_records as read aloud for a text book); and
     * for a logged-in user that record is queued for the cloud's history sync. Emits whether it was written.
     */
    public Observable<Boolean> updateBook(CommonBook book) {
        if (book == null) {
            return Observable.just(false);
        }
        final String uid = currentUid();
        final long now = System.currentTimeMillis();
        final Observable<Boolean> written;
        final CloudHistory cloudHistory;
        if (book.isAudioBook()) {
            AudioBook album = book.getAudioBook();
            AudioHistory history = new AudioHistory(uid, album.getAlbumId(), album.getAlbumTitle(), album.getAlbumChapterId(),
                    album.getAlbumChapterName(), null, album.getAlbumProgress(), 0, album.getAlbumImageUrl(), album.getAlbumAuthor(),
                    now, null, 0, 0, 0, null, 0, 0, null);
            written = Observable.zip(dbProvider.updateAudioBookChapter(album.getAlbumId(), album.getAlbumChapterId(),
                    album.getAlbumChapterName(), now), dbProvider.insertOrUpdateAudioHistories(Collections.singletonList(history)),
                    (a, b) -> a && b);
            cloudHistory = new CloudHistory(uid, album.getAlbumId(), "2", "", album.getAlbumChapterId(), album.getAlbumChapterName(),
                    null, album.getAlbumProgress(), String.valueOf(now), 0, null, null, CloudHistory.PUSH_UPDATE);
        } else {
            // A text chapter's sort is its 1-based place (the record's progress); its index and the cloud's progress
            // are 0-based.
            KMBook kmBook = book.getKmBook();
            String chapterIndex = String.valueOf(kmBook.getChapterIndex() - 1);
            KMBookRecord record = new KMBookRecord(uid, kmBook.getBookId(), null, kmBook.getBookType(), kmBook.getBookName(),
                    kmBook.getBookAuthor(), kmBook.getBookChapterId(), kmBook.getBookChapterName(), chapterIndex,
                    String.valueOf(kmBook.getChapterIndex()), kmBook.getBookImageLink(), now, now, 0, kmBook.getBookPath(),
                    kmBook.getBookVersion(), 0, 0, kmBook.getBookLastChapterId(), kmBook.getParagraphIndex(), null, null,
                    kmBook.getVoiceId(), kmBook.getAliasTitle(), kmBook.getTotalChapterNum(), kmBook.getBookOverType(), 0,
                    null);
            written = Observable.zip(dbProvider.updateBookChapter(kmBook.getBookId(), kmBook.getBookChapterId(),
                    kmBook.getBookChapterName(), now), dbProvider.insertOrUpdateBookRecords(Collections.singletonList(record)),
                    (a, b) -> a && b);
            cloudHistory = new CloudHistory(uid, kmBook.getBookId(), "1", kmBook.getBookType(), kmBook.getBookChapterId(),
                    kmBook.getBookChapterName(), chapterIndex, chapterIndex, String.valueOf(now), kmBook.getTotalChapterNum(),
                    kmBook.getBookLastChapterId(), null, CloudHistory.PUSH_UPDATE);
        }
        return written.doOnNext(ok -> {
            if (TextUtil.isNotEmpty(uid)) {
                cloudHistoryModel.cloudHistoryOperation(Collections.singletonList(cloudHistory));
            }
        }).onErrorReturnItem(false).subscribeOn(Schedulers.io());
    }

    private static String currentUid() {
        return UserInfoManager.getInstance().getUserId(ReaderApplicationLike.getContext());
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
