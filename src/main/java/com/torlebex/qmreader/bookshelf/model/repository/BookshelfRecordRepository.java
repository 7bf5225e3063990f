/*
 * Reads, adds and removes shelf books in the reader database through one IKMBookDBProvider, and
 * writes a change record for each add or remove through insertOrUpdateShelfChanges.
 * queryShelfBooks merges the text-book and audio-book queries into one list ordered by a per-book
 * time in milliseconds. The add methods stamp the current time on each book so it sorts first.
 * loadDefaultBooks builds on queryShelfBooks: it checks a flag in the general cache, then the
 * shelf, and only then asks BookShelfApi for default books, which it inserts with decreasing
 * times.
 */
package com.torlebex.qmreader.bookshelf.model.repository;

import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;
import com.torlebex.qmreader.bookshelf.model.entity.CloudBookEntity;
import com.torlebex.qmreader.bookshelf.model.net.BookShelfApi;
import com.torlebex.qmreader.bookshelf.model.response.BookshelfDefaultResponse;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.Observable;
import unnamed.BaseModel;
import unnamed.CacheStorage;
import unnamed.EventParams;

/**
 * The shelf's books: read from the reader database (text and audio books, newest first), added and removed there,
 * each change also queued (shelf_changes) for the next cloud sync; a new user's empty shelf is filled once with
 * the backend's default books.
 */
public class BookshelfRecordRepository extends BaseModel {
    /**
     * Cache key of the one-time flag: loadDefaultBooks sets it once the shelf is found non-empty
     * or the defaults are written, and returns false at once while it is true.
     */
    public static final String KEY_DEFAULT_BOOKS_LOADED = "SHELF_DEFAULT_BOOKS_LOADED";
    /**
     * Values of the change-type slot of a CloudBook change record: PUSH_ADD is written by both add
     * methods, PUSH_DELETE by deleteShelfBooks.
     */
    public static final String PUSH_ADD = "1";
    public static final String PUSH_DELETE = "2";

    /**
     * Fetched once when the repository is built, from the ReaderDBHelper singleton; every query
     * and write below goes through it.
     */
    private final IKMBookDBProvider dbProvider = ReaderDBHelper.getInstance().getKMBookDBProvider();

    public Observable<List<BookshelfEntity>> queryShelfBooks() {
        // zip pairs the text-book and audio-book results and runs the merge once per pair; an
        // error from either query ends the stream with that error.
        return Observable.zip(dbProvider.queryAllBooks(), dbProvider.queryAllAudioBooks(), (books, audioBooks) -> {
            List<BookshelfEntity> entities = new ArrayList<>();
            // Parallel to entities: index i holds the sort key of entities[i], the book timestamp
            // for text books and the album update time for audio books.
            final List<Long> times = new ArrayList<>();
            for (KMBook book : books) {
                entities.add(new BookshelfEntity(new CommonBook(book, "0")));
                times.add(book.getBookTimestamp());
            }
            for (AudioBook audioBook : audioBooks) {
                entities.add(new BookshelfEntity(new CommonBook(audioBook)));
                times.add(audioBook.getAlbumUpdateTime());
            }
            // Indices are sorted rather than entities because the key lives in the parallel times
            // list; Collections.sort is stable, so equal times keep merge order, text books before
            // audio books.
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < entities.size(); i++) {
                order.add(i);
            }
            Collections.sort(order, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    // Arguments are swapped for descending order: with times [10, 30, 20] the
                    // indices come out [1, 2, 0].
                    return Long.compare(times.get(b), times.get(a));
                }
            });
            List<BookshelfEntity> sorted = new ArrayList<>();
            for (int index : order) {
                sorted.add(entities.get(index));
            }
            return sorted;
        });
    }

    /** Puts the books on the shelf (now as their shelf time) and queues each addition for the cloud. */
    public Observable<Boolean> addBookToShelfWithGroupName(List<KMBook> books, int addType) {
        // One time serves the whole batch, so these books tie with each other and all sort above
        // older shelf books; change records carry it in seconds, e.g. 5000123 ms becomes 5000.
        long now = System.currentTimeMillis();
        List<CloudBookEntity.CloudBook> changes = new ArrayList<>();
        for (KMBook book : books) {
            // Mutates the caller's KMBook objects before they are written.
            book.setBookTimestamp(now);
            // The third argument is the slot deleteShelfBooks fills from getIsVoice; text books
            // get "0" here, audio books "2", the value loadDefaultBooks reads as an audio book.
            changes.add(new CloudBookEntity.CloudBook(book.getBookId(), book.getBookType(), "0", book.getBookName(),
                    book.getBookAuthor(), book.getBookImageLink(), PUSH_ADD, now / 1000));
        }
        // The insert's Boolean is not checked: change records are written after any emission of
        // the insert, and the emitted Boolean is that of the change write.
        return dbProvider.insertOrUpdateBooks(books).flatMap(ok -> dbProvider.insertOrUpdateShelfChanges(changes));
    }

    public Observable<Boolean> addAudioBookToShelfWithGroupName(List<AudioBook> audioBooks, int addType) {
        long now = System.currentTimeMillis();
        List<CloudBookEntity.CloudBook> changes = new ArrayList<>();
        for (AudioBook book : audioBooks) {
            // Same ordering rule as the text-book method, applied to the album update time that
            // queryShelfBooks sorts audio books by; the book type is left empty.
            book.setAlbumUpdateTime(now);
            changes.add(new CloudBookEntity.CloudBook(book.getAlbumId(), "", "2", book.getAlbumTitle(),
                    book.getAlbumAuthor(), book.getAlbumImageUrl(), PUSH_ADD, now / 1000));
        }
        return dbProvider.insertOrUpdateAudioBooks(audioBooks).flatMap(ok -> dbProvider.insertOrUpdateShelfChanges(changes));
    }

    /** Takes the books off the shelf and queues each removal for the cloud. */
    public Observable<Boolean> deleteShelfBooks(List<CommonBook> books) {
        long now = System.currentTimeMillis();
        List<String> bookIds = new ArrayList<>();
        List<String> albumIds = new ArrayList<>();
        List<CloudBookEntity.CloudBook> changes = new ArrayList<>();
        // Audio books are removed by album id and all others by book id; either id list may be
        // empty and is still passed to its delete call.
        for (CommonBook book : books) {
            (book.isAudioBook() ? albumIds : bookIds).add(book.getBookId());
            // Author is null in removal records; the other fields come from the CommonBook.
            changes.add(new CloudBookEntity.CloudBook(book.getBookId(), book.getBookType(), book.getIsVoice(),
                    book.getBookName(), null, book.getImageUrl(), PUSH_DELETE, now / 1000));
        }
        // Both deletes must emit before a && b is formed; the change records are written whatever
        // that combined value is.
        return Observable.zip(dbProvider.deleteBooks(bookIds), dbProvider.deleteAudioBooks(albumIds), (a, b) -> a && b)
                .flatMap(ok -> dbProvider.insertOrUpdateShelfChanges(changes));
    }

    /**
     * Once per install, while the shelf is empty, fills it with the backend's default books; emits whether it
     * added any.
     */
    public Observable<Boolean> loadDefaultBooks() {
        final CacheStorage cache = mModelManager.getGeneralCache(ReaderApplicationLike.getContext());
        // A set flag stops everything here, before any database or network call.
        if (cache.getBoolean(KEY_DEFAULT_BOOKS_LOADED, false)) {
            return Observable.just(false);
        }
        return queryShelfBooks().flatMap(shelf -> {
            // A shelf that already has books sets the flag too, so defaults are never added later,
            // even after the shelf is emptied.
            if (!shelf.isEmpty()) {
                cache.putBoolean(KEY_DEFAULT_BOOKS_LOADED, true);
                return Observable.just(false);
            }
            return mModelManager.createApi(BookShelfApi.class).getShelfDefaultBooks(new EventParams())
                    .flatMap((BookshelfDefaultResponse response) -> {
                        // An error payload or missing list emits false without setting the flag,
                        // so the next call asks the backend again; a failed request errors the
                        // stream and likewise leaves the flag unset.
                        if (response.getErrors() != null || response.getData() == null || response.getData().getBooks() == null) {
                            return Observable.just(false);
                        }
                        List<KMBook> books = new ArrayList<>();
                        List<AudioBook> audioBooks = new ArrayList<>();
                        // Countdown start: with time 1000 and three items they get 999, 998 and
                        // 997.
                        long time = System.currentTimeMillis();
                        for (CloudBookEntity.CloudBook item : response.getData().getBooks()) {
                            // Later items get earlier times, so the shelf keeps the backend's order.
                            time--;
                            // Only is_voice "2" makes an audio book; any other value, null
                            // included, makes a text book.
                            if ("2".equals(item.getIs_voice())) {
                                AudioBook audioBook = new AudioBook(item.getBook_id(), item.getBook_title());
                                audioBook.setAlbumAuthor(item.getAuthor());
                                audioBook.setAlbumImageUrl(item.getImage_link());
                                audioBook.setAlbumUpdateTime(time);
                                audioBooks.add(audioBook);
                            } else {
                                KMBook book = new KMBook(item.getBook_id(), item.getBook_type(), item.getBook_title(),
                                        item.getAuthor(), item.getImage_link());
                                book.setBookTimestamp(time);
                                books.add(book);
                            }
                        }
                        // The flag is set inside the combiner, so only after both inserts emit; an
                        // empty book list still sets it and emits false.
                        return Observable.zip(dbProvider.insertOrUpdateBooks(books), dbProvider.insertOrUpdateAudioBooks(audioBooks),
                                (a, b) -> {
                                    cache.putBoolean(KEY_DEFAULT_BOOKS_LOADED, true);
                                    return !books.isEmpty() || !audioBooks.isEmpty();
                                });
                    });
        });
    }
}
