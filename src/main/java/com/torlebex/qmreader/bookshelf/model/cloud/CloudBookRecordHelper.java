package com.torlebex.qmreader.bookshelf.model.cloud;

import com.google.gson.Gson;
import com.torlebex.qmreader.BookShelfEventBusManager;
import com.torlebex.qmreader.bookshelf.model.entity.CloudBookEntity;
import com.torlebex.qmreader.bookshelf.model.net.ShelfChangeUploadApi;
import com.torlebex.qmreader.bookshelf.model.repository.BookshelfRecordRepository;
import com.torlebex.qmreader.bridge.SdkConfig;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.BaseModel;
import unnamed.CacheStorage;
import unnamed.DefaultObserver;
import unnamed.EventParams;
import unnamed.UserInfoManager;

/**
 * Syncs the logged-in user's shelf with the cloud: sends the queued shelf changes (on a first sync, the whole
 * local shelf as additions), takes the cloud's shelf as the answer and makes the local shelf equal to it, then
 * drops the sent changes, keeps the cloud's version (per uid) and posts BookShelfEvent EVENT_TYPE_FIRST.
 */
public class CloudBookRecordHelper extends BaseModel {
    public static final String KEY_CACHE_VERSION = "SHELF_BOOK_SYNC_CACHE_VERSION";
    private static final CloudBookRecordHelper INSTANCE = new CloudBookRecordHelper();

    public static CloudBookRecordHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param needResetCacheVer true sends version "0" (a full sync) instead of the kept one
     * @param from              what asked for the sync (for the log)
     */
    public void pushAndPullRecords(boolean needResetCacheVer, String from) {
        String uid = UserInfoManager.getInstance().getUserId(ReaderApplicationLike.getContext());
        if (TextUtil.isEmpty(uid)) {
            return;
        }
        LogCat.d("CloudBookRecordHelper", "shelf sync from " + from);
        new CloudHistoryModel().pullAndUploadHistories(needResetCacheVer);
        syncShelf(uid, needResetCacheVer).subscribeOn(Schedulers.io()).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void doOnNext(Boolean changed) {
                BookShelfEventBusManager.postEvent(BookShelfEventBusManager.BookShelfEvent.EVENT_TYPE_FIRST, changed);
            }
        });
    }

    /** Emits true when the local shelf now equals the cloud's, false when the cloud refused or gave no shelf. */
    public Observable<Boolean> syncShelf(final String uid, boolean needResetCacheVer) {
        final IKMBookDBProvider db = ReaderDBHelper.getInstance().getKMBookDBProvider();
        final CacheStorage cache = mModelManager.getGeneralCache(ReaderApplicationLike.getContext());
        final String cacheVer = needResetCacheVer ? "0" : cache.getString(KEY_CACHE_VERSION + uid, "0");
        return Observable.zip(db.queryAllShelfChanges(), new BookshelfRecordRepository().queryShelfBooks(), (changes, shelf) -> {
            List<CloudBookEntity.CloudBook> sent = new ArrayList<>(changes);
            if ("0".equals(cacheVer)) {
                for (com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity entity : shelf) {
                    sent.add(new CloudBookEntity.CloudBook(entity.getCommonBook().getBookId(), entity.getBookType(),
                            entity.getCommonBook().getIsVoice(), entity.getCommonBook().getBookName(), null,
                            entity.getCommonBook().getImageUrl(), BookshelfRecordRepository.PUSH_ADD, 0));
                }
            }
            return new Object[]{changes, sent};
        }).flatMap(pair -> {
            @SuppressWarnings("unchecked") final List<CloudBookEntity.CloudBook> changes = (List<CloudBookEntity.CloudBook>) pair[0];
            @SuppressWarnings("unchecked") List<CloudBookEntity.CloudBook> sent = (List<CloudBookEntity.CloudBook>) pair[1];
            EventParams body = new EventParams();
            body.put("cache_ver", cacheVer);
            body.put("books", new Gson().toJson(sent));
            ShelfChangeUploadApi api = mModelManager.createApi(ShelfChangeUploadApi.class);
            Observable<BaseGenericResponse<CloudBookEntity>> request = SdkConfig.getSdkConfig().isLiteReaderMode()
                    ? api.pushAndPullBooksForLiteMode(body) : api.pushAndPullBooksForNormalMode(body);
            return request.flatMap(response -> {
                if (response.getErrors() != null || response.getData() == null || response.getData().getBooks() == null) {
                    return Observable.just(false);
                }
                return applyCloudShelf(db, response.getData().getBooks())
                        .flatMap(ok -> db.deleteShelfChanges(changes))
                        .map(ok -> {
                            if (TextUtil.isNotEmpty(response.getData().getCache_ver())) {
                                cache.putString(KEY_CACHE_VERSION + uid, response.getData().getCache_ver());
                            }
                            return true;
                        });
            });
        });
    }

    private Observable<Boolean> applyCloudShelf(final IKMBookDBProvider db, final List<CloudBookEntity.CloudBook> cloudBooks) {
        return Observable.zip(db.queryAllBooks(), db.queryAllAudioBooks(), (books, audioBooks) -> {
            Set<String> cloudIds = new HashSet<>();
            List<KMBook> newBooks = new ArrayList<>();
            List<AudioBook> newAudioBooks = new ArrayList<>();
            Set<String> localIds = new HashSet<>();
            for (KMBook book : books) {
                localIds.add(book.getBookId());
            }
            for (AudioBook book : audioBooks) {
                localIds.add(book.getAlbumId());
            }
            for (CloudBookEntity.CloudBook item : cloudBooks) {
                cloudIds.add(item.getBook_id());
                if (localIds.contains(item.getBook_id())) {
                    continue;
                }
                if ("2".equals(item.getIs_voice())) {
                    AudioBook audioBook = new AudioBook(item.getBook_id(), item.getBook_title());
                    audioBook.setAlbumAuthor(item.getAuthor());
                    audioBook.setAlbumImageUrl(item.getImage_link());
                    audioBook.setAlbumUpdateTime(item.getLatestAt() * 1000);
                    newAudioBooks.add(audioBook);
                } else {
                    KMBook book = new KMBook(item.getBook_id(), item.getBook_type(), item.getBook_title(), item.getAuthor(),
                            item.getImage_link());
                    book.setBookTimestamp(item.getLatestAt() * 1000);
                    newBooks.add(book);
                }
            }
            List<String> goneBooks = new ArrayList<>();
            List<String> goneAudioBooks = new ArrayList<>();
            for (KMBook book : books) {
                if (!cloudIds.contains(book.getBookId())) {
                    goneBooks.add(book.getBookId());
                }
            }
            for (AudioBook book : audioBooks) {
                if (!cloudIds.contains(book.getAlbumId())) {
                    goneAudioBooks.add(book.getAlbumId());
                }
            }
            return Observable.zip(db.insertOrUpdateBooks(newBooks), db.insertOrUpdateAudioBooks(newAudioBooks),
                    db.deleteBooks(goneBooks), db.deleteAudioBooks(goneAudioBooks), (a, b, c, d) -> a && b && c && d);
        }).flatMap(write -> write);
    }

    /**
     * Queues, for the next shelf sync, that a shelf book was just listened to (the player calls this at each chapter
     * start and when its page closes): a change "1" (on the shelf) of the book as of now, isVoice "2" an album and "0"
     * a text book, with its shelf record's title and cover. A book that is not on the shelf queues nothing. Every
     * caller passes false as the third argument, and the change waits for the next sync.
     */
    public void recordUpdateBookOperation(final String bookId, final String isVoice, final boolean ignored) {
        final long now = System.currentTimeMillis() / 1000;
        final IKMBookDBProvider db = ReaderDBHelper.getInstance().getKMBookDBProvider();
        new BookshelfRecordRepository().queryShelfBooks().flatMap(shelf -> {
            List<CloudBookEntity.CloudBook> changes = new ArrayList<>();
            for (com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity entity : shelf) {
                CommonBook book = entity.getCommonBook();
                if (book.getBookId().equals(bookId) && isVoice.equals(book.getIsVoice())) {
                    changes.add(new CloudBookEntity.CloudBook(bookId, book.getBookType(), isVoice, book.getBookName(), null,
                            book.getImageUrl(), BookshelfRecordRepository.PUSH_ADD, now));
                }
            }
            return db.insertOrUpdateShelfChanges(changes);
        }).subscribeOn(Schedulers.io()).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void doOnNext(Boolean queued) {
            }
        });
    }

}
