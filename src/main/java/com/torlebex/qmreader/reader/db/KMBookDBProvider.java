/*
 * Keeps the reader's shelf books and albums, per-user reading and listening history, the cloud
 * sync queues and the voice download tasks in SQLite tables, each operation returned as an RxJava
 * Observable made by fromCallable, so no database work happens until it is subscribed, it runs on
 * the subscribing thread or scheduler, and each new subscription runs it again. Lists of rows are
 * read by queryAll with a RowReader per row, lists are written by writeAll with a RowWriter per
 * item, and single statements go through execute. Any error, SQL or mapping, reaches the
 * subscriber as onError.
 */
package com.torlebex.qmreader.reader.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlebex.qmreader.bookinfo.entity.CloudHistory;
import com.torlebex.qmreader.bookinfo.entity.DownloadVoiceTask;
import com.torlebex.qmreader.bookshelf.model.entity.CloudBookEntity;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.AudioHistory;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.entity.KMBookRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * IKMBookDBProvider on the reader's SQLite database. Every statement takes its values as parameters; writes of a
 * list run in one transaction.
 */
public class KMBookDBProvider implements IKMBookDBProvider {
    /**
     * The open helper is shared by every operation; each call asks it for a readable or writable
     * database at run time rather than holding one.
     */
    private final SQLiteOpenHelper helper;

    public KMBookDBProvider(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Writes one item with the database handed in; writeAll calls it once per item inside its open
     * transaction, so a throw here rolls back the whole list.
     */
    private interface RowWriter<T> {
        void write(SQLiteDatabase db, T item);
    }

    /**
     * Builds one object from the row the cursor is on; queryAll moves the cursor, so a reader only
     * reads columns.
     */
    private interface RowReader<T> {
        T read(Cursor cursor);
    }

    /**
     * Runs the writer for each item in one transaction and emits true once it commits. A null or
     * empty list commits an empty transaction and still emits true. If any writer throws, the
     * success mark is never set, endTransaction rolls back every row of this call, and the error
     * goes to the subscriber: deleting ids a and b where b's delete throws leaves a in place too.
     */
    private <T> Observable<Boolean> writeAll(final List<T> items, final RowWriter<T> writer) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Opening the writable database happens inside the callable, so it too runs only
                // when subscribed and on that thread.
                SQLiteDatabase db = helper.getWritableDatabase();
                db.beginTransaction();
                try {
                    if (items != null) {
                        for (T item : items) {
                            writer.write(db, item);
                        }
                    }
                    // Reached only after every item was written; without this mark endTransaction
                    // would roll everything back.
                    db.setTransactionSuccessful();
                } finally {
                    // In finally so the transaction is always ended, committed or rolled back,
                    // even when a writer throws.
                    db.endTransaction();
                }
                // Always true: a failure shows as onError, never as false.
                return true;
            }
        });
    }

    /**
     * Runs one query and maps each row through the reader into a new list in cursor order, so the
     * SQL's ORDER BY sets the list's order. No rows give an empty list, never null; args is null
     * for queries without placeholders.
     */
    private <T> Observable<List<T>> queryAll(final String sql, final String[] args, final RowReader<T> reader) {
        return Observable.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                List<T> rows = new ArrayList<>();
                // try-with-resources closes the cursor after the last row and also when a reader
                // throws.
                try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args)) {
                    // A fresh cursor sits before the first row, so the first moveToNext lands on
                    // row 0 and the loop stops after the last.
                    while (cursor.moveToNext()) {
                        rows.add(reader.read(cursor));
                    }
                }
                return rows;
            }
        });
    }

    /**
     * Runs one statement with bound args and emits true. execSQL reports no row count, so an
     * UPDATE or DELETE that matches nothing still emits true: updating the chapter of a book id
     * not in the table changes no row and returns true.
     */
    private Observable<Boolean> execute(final String sql, final Object[] args) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                helper.getWritableDatabase().execSQL(sql, args);
                return true;
            }
        });
    }

    /**
     * Reads a text column by name; getColumnIndexOrThrow throws IllegalArgumentException for a
     * column the table lacks, which reaches the subscriber through queryAll.
     */
    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Reads an integer column by name as long; callers narrow it with (int) for int fields, which
     * keeps only the low 32 bits of larger values.
     */
    private static long number(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    // ---- shelf ----

    @Override
    public Observable<List<KMBook>> queryAllBooks() {
        // Newest first by book_timestamp; updateBookChapter rewrites that column, so a book
        // updated with a later time moves up the list.
        return queryAll("SELECT * FROM books ORDER BY book_timestamp DESC", null, new RowReader<KMBook>() {
            @Override
            public KMBook read(Cursor c) {
                // The constructor takes the five identity and display columns; the rest are set
                // one by one below.
                KMBook book = new KMBook(text(c, "book_id"), text(c, "book_type"), text(c, "book_name"),
                        text(c, "book_author"), text(c, "book_image_link"));
                book.setBookChapterId(text(c, "book_chapter_id"));
                book.setBookChapterName(text(c, "book_chapter_name"));
                book.setBookLastChapterId(text(c, "book_last_chapter_id"));
                book.setBookPath(text(c, "book_path"));
                book.setAliasTitle(text(c, "alias_title"));
                book.setParagraphIndex(text(c, "paragraph_index"));
                book.setBookTimestamp(number(c, "book_timestamp"));
                book.setBookOverType((int) number(c, "book_over_type"));
                // The flag is not a column: any row of books is a shelf book, so every book read
                // here is marked as on the shelf.
                book.setBookInBookshelf(true);
                return book;
            }
        });
    }

    @Override
    public Observable<List<AudioBook>> queryAllAudioBooks() {
        // Newest first by album_update_time, which updateAudioBookChapter rewrites.
        return queryAll("SELECT * FROM audio_books ORDER BY album_update_time DESC", null, new RowReader<AudioBook>() {
            @Override
            public AudioBook read(Cursor c) {
                AudioBook book = new AudioBook(text(c, "album_id"), text(c, "album_title"));
                book.setAlbumImageUrl(text(c, "album_image_url"));
                book.setAlbumAuthor(text(c, "album_author"));
                book.setAlbumChapterId(text(c, "album_chapter_id"));
                book.setAlbumChapterName(text(c, "album_chapter_name"));
                book.setAlbumUpdateTime(number(c, "album_update_time"));
                // As for books, the flag comes from the table the row is in, not from a column.
                book.setBookInBookshelf(true);
                return book;
            }
        });
    }

    @Override
    public Observable<Boolean> insertOrUpdateBooks(List<KMBook> books) {
        // One ContentValues per book, each with the same thirteen columns queryAllBooks reads
        // back; the shelf flag is not written, since the read sets it.
        return writeAll(books, new RowWriter<KMBook>() {
            @Override
            public void write(SQLiteDatabase db, KMBook b) {
                ContentValues v = new ContentValues();
                v.put("book_id", b.getBookId());
                v.put("book_type", b.getBookType());
                v.put("book_name", b.getBookName());
                v.put("book_author", b.getBookAuthor());
                v.put("book_image_link", b.getBookImageLink());
                v.put("book_chapter_id", b.getBookChapterId());
                v.put("book_chapter_name", b.getBookChapterName());
                v.put("book_last_chapter_id", b.getBookLastChapterId());
                v.put("book_path", b.getBookPath());
                v.put("alias_title", b.getAliasTitle());
                v.put("paragraph_index", b.getParagraphIndex());
                v.put("book_timestamp", b.getBookTimestamp());
                v.put("book_over_type", b.getBookOverType());
                // CONFLICT_REPLACE: when the row clashes with an existing one on a unique or
                // primary key constraint, SQLite deletes the old row and inserts this one, so the
                // book is replaced whole rather than merged, and a column not put here would come
                // back with its default.
                db.insertWithOnConflict("books", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    @Override
    public Observable<Boolean> insertOrUpdateAudioBooks(List<AudioBook> audioBooks) {
        // Same replace-insert for albums, with the seven columns queryAllAudioBooks reads.
        return writeAll(audioBooks, new RowWriter<AudioBook>() {
            @Override
            public void write(SQLiteDatabase db, AudioBook b) {
                ContentValues v = new ContentValues();
                v.put("album_id", b.getAlbumId());
                v.put("album_title", b.getAlbumTitle());
                v.put("album_image_url", b.getAlbumImageUrl());
                v.put("album_author", b.getAlbumAuthor());
                v.put("album_chapter_id", b.getAlbumChapterId());
                v.put("album_chapter_name", b.getAlbumChapterName());
                v.put("album_update_time", b.getAlbumUpdateTime());
                db.insertWithOnConflict("audio_books", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    @Override
    public Observable<Boolean> deleteBooks(List<String> bookIds) {
        // Deletes each id in one transaction; an id with no row deletes nothing and does not fail
        // the call, and a throw part way leaves all rows in place.
        return writeAll(bookIds, new RowWriter<String>() {
            @Override
            public void write(SQLiteDatabase db, String id) {
                db.delete("books", "book_id = ?", new String[]{id});
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAudioBooks(List<String> albumIds) {
        // Same as deleteBooks, keyed on album_id in audio_books.
        return writeAll(albumIds, new RowWriter<String>() {
            @Override
            public void write(SQLiteDatabase db, String id) {
                db.delete("audio_books", "album_id = ?", new String[]{id});
            }
        });
    }

    @Override
    public Observable<Boolean> updateAudioBookChapter(String albumId, String chapterId, String chapterName, long time) {
        // Changes only the album's position and update time in place; an album not in the table
        // gets no row, unlike the replace-insert above.
        return execute("UPDATE audio_books SET album_chapter_id = ?, album_chapter_name = ?, album_update_time = ?"
                + " WHERE album_id = ?", new Object[]{chapterId, chapterName, time, albumId});
    }

    @Override
    public Observable<Boolean> updateBookChapter(String bookId, String chapterId, String chapterName, long time) {
        // Same in-place update for a text book: chapter id, chapter name and timestamp, where time
        // also sets its place in queryAllBooks' order.
        return execute("UPDATE books SET book_chapter_id = ?, book_chapter_name = ?, book_timestamp = ? WHERE book_id = ?",
                new Object[]{chapterId, chapterName, time, bookId});
    }

    // ---- history ----

    @Override
    public Observable<List<KMBookRecord>> queryAllBookRecords(String uid) {
        // Only the given user's records, newest first by update_time; records saved without a user
        // were stored under uid "", so that value finds them.
        return queryAll("SELECT * FROM book_records WHERE uid = ? ORDER BY update_time DESC", new String[]{uid},
                new RowReader<KMBookRecord>() {
                    @Override
                    public KMBookRecord read(Cursor c) {
                        // Arguments follow the KMBookRecord constructor's parameter order, not the
                        // table's; a column added or moved must be placed to match it, since a
                        // slip between two text columns compiles and swaps values.
                        return new KMBookRecord(text(c, "uid"), text(c, "book_id"), text(c, "book_url_id"),
                                text(c, "book_type"), text(c, "book_name"), text(c, "book_author"), text(c, "chapter_id"),
                                text(c, "chapter_name"), text(c, "chapter_index"), text(c, "progress"),
                                text(c, "book_image_link"), number(c, "update_time"), number(c, "voice_update_time"),
                                number(c, "read_update_time"), text(c, "book_path"), text(c, "book_version"),
                                (int) number(c, "is_finished"), (int) number(c, "read_count"),
                                text(c, "book_last_chapter_id"), text(c, "paragraph_index"), text(c, "element_index"),
                                text(c, "char_index"), text(c, "voice_id"), text(c, "alias_title"),
                                (int) number(c, "total_chapter_num"), (int) number(c, "book_over_type"),
                                (int) number(c, "book_corner"), text(c, "latest_chapter_title"));
                    }
                });
    }

    @Override
    public Observable<List<AudioHistory>> queryAllAudioHistories(String uid) {
        return queryAll("SELECT * FROM audio_histories WHERE uid = ? ORDER BY album_update_time DESC", new String[]{uid},
                new RowReader<AudioHistory>() {
                    @Override
                    public AudioHistory read(Cursor c) {
                        // Same positional mapping for AudioHistory; the five int fields are
                        // narrowed from the long that number reads.
                        return new AudioHistory(text(c, "uid"), text(c, "album_id"), text(c, "album_title"),
                                text(c, "album_chapter_id"), text(c, "album_chapter_name"), text(c, "chapter_index"),
                                text(c, "album_progress"), number(c, "played_duration"), text(c, "album_image_url"),
                                text(c, "album_author"), number(c, "album_update_time"), text(c, "latest_chapter_id"),
                                (int) number(c, "album_corner_type"), (int) number(c, "book_over_type"),
                                (int) number(c, "is_finished"), text(c, "voice_id"), (int) number(c, "total_chapter_num"),
                                (int) number(c, "read_count"), text(c, "latest_chapter_title"));
                    }
                });
    }

    @Override
    public Observable<Boolean> insertOrUpdateBookRecords(List<KMBookRecord> records) {
        return writeAll(records, new RowWriter<KMBookRecord>() {
            @Override
            public void write(SQLiteDatabase db, KMBookRecord r) {
                ContentValues v = new ContentValues();
                // A null uid is stored as "", the value the white-board deletes and the uid
                // queries use for records without a user; other columns go in as given, null
                // included.
                v.put("uid", r.getUid() == null ? "" : r.getUid());
                v.put("book_id", r.getBookId());
                v.put("book_url_id", r.getBookUrlId());
                v.put("book_type", r.getBookType());
                v.put("book_name", r.getBookName());
                v.put("book_author", r.getBookAuthor());
                v.put("chapter_id", r.getChapterId());
                v.put("chapter_name", r.getChapterName());
                v.put("chapter_index", r.getChapterIndex());
                v.put("progress", r.getProgress());
                v.put("book_image_link", r.getBookImageLink());
                // The record's latest time goes in update_time, the column the history query sorts
                // on and reads back as the record's update time.
                v.put("update_time", r.getLatestTime());
                v.put("voice_update_time", r.getVoiceUpdateTime());
                v.put("read_update_time", r.getReadUpdateTime());
                v.put("book_path", r.getBookPath());
                v.put("book_version", r.getBookVersion());
                v.put("is_finished", r.getIsFinished());
                v.put("read_count", r.getReadCount());
                v.put("book_last_chapter_id", r.getBookLastChapterId());
                v.put("paragraph_index", r.getParagraphIndex());
                v.put("element_index", r.getElementIndex());
                v.put("char_index", r.getCharIndex());
                v.put("voice_id", r.getVoiceId());
                v.put("alias_title", r.getAliasTitle());
                v.put("total_chapter_num", r.getTotalChapterNum());
                v.put("book_over_type", r.getBookOverType());
                v.put("book_corner", r.getBookCorner());
                v.put("latest_chapter_title", r.getLatestChapterTitle());
                // Replace-insert as for books: a record clashing on a unique constraint is
                // replaced whole by this one.
                db.insertWithOnConflict("book_records", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    @Override
    public Observable<Boolean> insertOrUpdateAudioHistories(List<AudioHistory> histories) {
        return writeAll(histories, new RowWriter<AudioHistory>() {
            @Override
            public void write(SQLiteDatabase db, AudioHistory h) {
                ContentValues v = new ContentValues();
                // Same null-to-empty uid rule as for book records.
                v.put("uid", h.getUid() == null ? "" : h.getUid());
                v.put("album_id", h.getAlbumId());
                v.put("album_title", h.getAlbumTitle());
                v.put("album_chapter_id", h.getAlbumChapterId());
                v.put("album_chapter_name", h.getAlbumChapterName());
                v.put("chapter_index", h.getChapterIndex());
                v.put("album_progress", h.getAlbumProgress());
                v.put("played_duration", h.getPlayedDuration());
                v.put("album_image_url", h.getAlbumImageUrl());
                v.put("album_author", h.getAlbumAuthor());
                v.put("album_update_time", h.getAlbumUpdateTime());
                v.put("latest_chapter_id", h.getLatestChapterId());
                v.put("album_corner_type", h.getAlbumCornerType());
                v.put("book_over_type", h.getBookOverType());
                v.put("is_finished", h.getIsFinished());
                v.put("voice_id", h.getVoiceId());
                v.put("total_chapter_num", h.getTotalChapterNum());
                v.put("read_count", h.getReadCount());
                v.put("latest_chapter_title", h.getLatestChapterTitle());
                db.insertWithOnConflict("audio_histories", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    @Override
    public Observable<Boolean> deleteBookRecords(final String uid, List<String> bookIds) {
        // Each delete is limited to the given uid, so another user's record of the same book
        // stays; uid is final so the inner writer can read it.
        return writeAll(bookIds, new RowWriter<String>() {
            @Override
            public void write(SQLiteDatabase db, String id) {
                db.delete("book_records", "uid = ? AND book_id = ?", new String[]{uid, id});
            }
        });
    }

    @Override
    public Observable<Boolean> deleteAudioHistories(final String uid, List<String> albumIds) {
        // Same uid limit for albums.
        return writeAll(albumIds, new RowWriter<String>() {
            @Override
            public void write(SQLiteDatabase db, String id) {
                db.delete("audio_histories", "uid = ? AND album_id = ?", new String[]{uid, id});
            }
        });
    }

    // ---- cloud queues ----

    @Override
    public Observable<Boolean> insertOrUpdateCloudHistories(List<CloudHistory> histories) {
        // Queues reading positions for cloud sync, one replace-insert per entry in one
        // transaction.
        return writeAll(histories, new RowWriter<CloudHistory>() {
            @Override
            public void write(SQLiteDatabase db, CloudHistory h) {
                ContentValues v = new ContentValues();
                // Null uid stored as "" so deleteCloudHistories, which maps null the same way, and
                // deleteWhiteBoardHistoryData find the row.
                v.put("uid", h.getUid() == null ? "" : h.getUid());
                v.put("book_id", h.getBookId());
                v.put("is_voice", h.getIsVoice());
                v.put("book_type", h.getBookType());
                v.put("chapter_id", h.getChapterId());
                v.put("chapter_name", h.getChapterName());
                v.put("chapter_index", h.getChapterIndex());
                v.put("progress", h.getProgress());
                v.put("latest_at", h.getLatestAt());
                v.put("total_chapter_num", h.getTotalChapterNum());
                v.put("book_last_chapter_id", h.getBookLastChapterId());
                v.put("latest_chapter_title", h.getLatestChapterTitle());
                v.put("push_type", h.getPushType());
                db.insertWithOnConflict("cloud_histories", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    @Override
    public Observable<List<CloudHistory>> queryAllCloudHistoriesByUid(String uid) {
        // Oldest first: ORDER BY latest_at with no direction sorts ascending, so entries come back
        // in the order their times run.
        return queryAll("SELECT * FROM cloud_histories WHERE uid = ? ORDER BY latest_at", new String[]{uid},
                new RowReader<CloudHistory>() {
                    @Override
                    public CloudHistory read(Cursor c) {
                        // latest_at is read back as text and total_chapter_num as int, in
                        // constructor order.
                        return new CloudHistory(text(c, "uid"), text(c, "book_id"), text(c, "is_voice"),
                                text(c, "book_type"), text(c, "chapter_id"), text(c, "chapter_name"),
                                text(c, "chapter_index"), text(c, "progress"), text(c, "latest_at"),
                                (int) number(c, "total_chapter_num"), text(c, "book_last_chapter_id"),
                                text(c, "latest_chapter_title"), text(c, "push_type"));
                    }
                });
    }

    @Override
    public Observable<Boolean> deleteCloudHistories(List<CloudHistory> histories) {
        return writeAll(histories, new RowWriter<CloudHistory>() {
            @Override
            public void write(SQLiteDatabase db, CloudHistory h) {
                // Matches a queued entry by uid, book id and is_voice, with null uid turned into
                // "" as when stored, so two entries of one book that differ only in is_voice are
                // removed separately.
                db.delete("cloud_histories", "uid = ? AND book_id = ? AND is_voice = ?",
                        new String[]{h.getUid() == null ? "" : h.getUid(), h.getBookId(), h.getIsVoice()});
            }
        });
    }

    @Override
    public Observable<Boolean> deleteWhiteBoardRecord() {
        // Clears the records and audio histories stored under uid "" as two separate statements,
        // not one transaction. zip subscribes to both and combines their single values; as execute
        // only ever emits true, the result is true or an error, and if the second statement fails
        // the first may already be done.
        return Observable.zip(execute("DELETE FROM book_records WHERE uid = ?", new Object[]{""}),
                execute("DELETE FROM audio_histories WHERE uid = ?", new Object[]{""}),
                (a, b) -> a && b);
    }

    @Override
    public Observable<Boolean> deleteWhiteBoardHistoryData() {
        // Clears only the cloud queue rows stored under uid ""; other users' rows stay.
        return execute("DELETE FROM cloud_histories WHERE uid = ?", new Object[]{""});
    }

    @Override
    public Observable<Boolean> insertOrUpdateShelfChanges(List<CloudBookEntity.CloudBook> changes) {
        // Queues shelf changes for sync; these rows carry no uid, so the queue is not per user.
        return writeAll(changes, new RowWriter<CloudBookEntity.CloudBook>() {
            @Override
            public void write(SQLiteDatabase db, CloudBookEntity.CloudBook b) {
                ContentValues v = new ContentValues();
                v.put("book_id", b.getBook_id());
                v.put("book_type", b.getBook_type());
                v.put("is_voice", b.getIs_voice());
                v.put("book_title", b.getBook_title());
                v.put("author", b.getAuthor());
                v.put("image_link", b.getImage_link());
                v.put("push_type", b.getPush_type());
                v.put("latest_at", b.getLatestAt());
                db.insertWithOnConflict("shelf_changes", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    @Override
    public Observable<List<CloudBookEntity.CloudBook>> queryAllShelfChanges() {
        // Oldest change first, as for the cloud histories.
        return queryAll("SELECT * FROM shelf_changes ORDER BY latest_at", null, new RowReader<CloudBookEntity.CloudBook>() {
            @Override
            public CloudBookEntity.CloudBook read(Cursor c) {
                return new CloudBookEntity.CloudBook(text(c, "book_id"), text(c, "book_type"), text(c, "is_voice"),
                        text(c, "book_title"), text(c, "author"), text(c, "image_link"), text(c, "push_type"),
                        number(c, "latest_at"));
            }
        });
    }

    @Override
    public Observable<Boolean> deleteShelfChanges(List<CloudBookEntity.CloudBook> changes) {
        return writeAll(changes, new RowWriter<CloudBookEntity.CloudBook>() {
            @Override
            public void write(SQLiteDatabase db, CloudBookEntity.CloudBook b) {
                // Matches by book id and latest_at, the time passed as its decimal string, so only
                // the change that was read is removed: if the book's row was rewritten meanwhile
                // with latest_at 200, deleting the change read at 100 matches nothing and the
                // newer change stays queued.
                db.delete("shelf_changes", "book_id = ? AND latest_at = ?",
                        new String[]{b.getBook_id(), String.valueOf(b.getLatestAt())});
            }
        });
    }

    // ---- voice downloads ----

    @Override
    public Observable<List<DownloadVoiceTask>> queryAllTasks() {
        // Newest task first by create_time.
        return queryAll("SELECT * FROM voice_download_tasks ORDER BY create_time DESC", null, new RowReader<DownloadVoiceTask>() {
            @Override
            public DownloadVoiceTask read(Cursor c) {
                // Constructor order again; chapter_sort, download_status and download_type are
                // narrowed to int, file_size kept as long.
                DownloadVoiceTask task = new DownloadVoiceTask(text(c, "book_id"), text(c, "book_name"),
                        text(c, "chapter_id"), (int) number(c, "chapter_sort"), text(c, "chapter_name"),
                        text(c, "chapter_md5"), text(c, "voice_id"), text(c, "image_url"), text(c, "voice_type"),
                        number(c, "create_time"), text(c, "voice_file_url"), (int) number(c, "download_status"),
                        number(c, "file_size"), (int) number(c, "download_type"));
                // Captions URL and duration are outside the constructor and set after, so a new
                // column must be added both to this read and to insertTasks.
                task.setCaptionsFileUrl(text(c, "captions_file_url"));
                task.setDuration(number(c, "duration"));
                return task;
            }
        });
    }

    @Override
    public Observable<Boolean> insertTasks(List<? extends DownloadVoiceTask> tasks) {
        // The double cast passes a list of any DownloadVoiceTask subtype to writeAll, which only
        // reads its elements as DownloadVoiceTask; fields a subtype adds are not stored.
        return writeAll((List<DownloadVoiceTask>) (List<?>) tasks, new RowWriter<DownloadVoiceTask>() {
            @Override
            public void write(SQLiteDatabase db, DownloadVoiceTask t) {
                ContentValues v = new ContentValues();
                v.put("book_id", t.getBookId());
                v.put("book_name", t.getBookName());
                v.put("chapter_id", t.getChapterId());
                v.put("chapter_sort", t.getChapterSort());
                v.put("chapter_name", t.getChapterName());
                v.put("chapter_md5", t.getChapterMd5());
                v.put("voice_id", t.getVoiceId());
                v.put("image_url", t.getImageUrl());
                v.put("voice_type", t.getVoiceType());
                v.put("create_time", t.getCreateTime());
                v.put("voice_file_url", t.getVoiceFileUrl());
                v.put("download_status", t.getDownloadStatus());
                v.put("file_size", t.getFileSize());
                v.put("download_type", t.getDownloadType());
                v.put("captions_file_url", t.getCaptionsFileUrl());
                v.put("duration", t.getDuration());
                // Replace-insert: re-inserting a task that clashes with a stored one, as
                // updateTask does, overwrites it whole.
                db.insertWithOnConflict("voice_download_tasks", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
        });
    }

    /**
     * Updates by replace-insert of a one-item list, so a task not yet stored is inserted rather
     * than skipped, and every column is rewritten from the object.
     */
    @Override
    public Observable<Boolean> updateTask(DownloadVoiceTask task) {
        List<DownloadVoiceTask> tasks = new ArrayList<>();
        tasks.add(task);
        return insertTasks(tasks);
    }

    /**
     * Deletes one task by its full key of book, chapter, voice type, voice id and download type;
     * the wrappers below pass 0 for user tasks and 1 for cache tasks, so a user download and a
     * cache entry of the same chapter are removed apart.
     */
    private Observable<Boolean> deleteTask(String bookId, String chapterId, String voiceType, String voiceId, int downloadType) {
        return execute("DELETE FROM voice_download_tasks WHERE book_id = ? AND chapter_id = ? AND voice_type = ?"
                + " AND voice_id = ? AND download_type = ?", new Object[]{bookId, chapterId, voiceType, voiceId, downloadType});
    }

    @Override
    public Observable<Boolean> deleteUserTask(String bookId, String chapterId, String voiceType, String voiceId) {
        return deleteTask(bookId, chapterId, voiceType, voiceId, 0);
    }

    @Override
    public Observable<Boolean> deleteCacheTask(String bookId, String chapterId, String voiceType, String voiceId) {
        return deleteTask(bookId, chapterId, voiceType, voiceId, 1);
    }

    @Override
    public Observable<Boolean> deleteUserTaskList(String bookId, String voiceType, String voiceId, List<String> chapterIds) {
        // Builds one placeholder per chapter id after the three fixed ones, with args in the same
        // order: for chapters c1 and c2 the IN list reads "?, ?" and args are bookId, voiceType,
        // voiceId, c1, c2. An empty list gives "IN ()", which SQLite treats as matching no row. A
        // null list throws here at call time, before any Observable exists.
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        args.add(bookId);
        args.add(voiceType);
        args.add(voiceId);
        for (String chapterId : chapterIds) {
            // Only the first placeholder has no comma before it.
            marks.append(marks.length() == 0 ? "?" : ", ?");
            args.add(chapterId);
        }
        // Limited to user downloads, download_type 0; cache tasks of the same chapters stay.
        return execute("DELETE FROM voice_download_tasks WHERE download_type = 0 AND book_id = ? AND voice_type = ?"
                + " AND voice_id = ? AND chapter_id IN (" + marks + ")", args.toArray());
    }

    @Override
    public Observable<Boolean> deleteAllCacheTasks() {
        // Drops every cache task, download_type 1, of any book or voice, in one statement; user
        // downloads stay.
        return execute("DELETE FROM voice_download_tasks WHERE download_type = 1", new Object[0]);
    }
}
