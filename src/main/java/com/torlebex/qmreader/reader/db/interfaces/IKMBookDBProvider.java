package com.torlebex.qmreader.reader.db.interfaces;

import com.torlebex.qmreader.bookinfo.entity.CloudHistory;
import com.torlebex.qmreader.bookinfo.entity.DownloadVoiceTask;
import com.torlebex.qmreader.bookshelf.model.entity.CloudBookEntity;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.AudioHistory;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.entity.KMBookRecord;

import java.util.List;

import io.reactivex.Observable;

/**
 * The reader's local store of the shelf (text and audio books), the reading/listening history per user (uid ""
 * is the logged-out "white board") and the changes waiting to go to the cloud. Each call runs when subscribed and
 * emits once.
 */
public interface IKMBookDBProvider {
    /** Clears an album's corner mark on the shelf; the shelf keeps no corner marks, so there is none to clear. */
    default io.reactivex.Observable<Boolean> updateAudioBookCorner(String albumId, int cornerType) {
        return io.reactivex.Observable.just(false);
    }

    default io.reactivex.Observable<Boolean> updateCornerType(String uid, String bookId, int cornerType) {
        return io.reactivex.Observable.just(false);
    }
    Observable<List<KMBook>> queryAllBooks();

    Observable<List<AudioBook>> queryAllAudioBooks();

    Observable<Boolean> insertOrUpdateBooks(List<KMBook> books);

    Observable<Boolean> insertOrUpdateAudioBooks(List<AudioBook> audioBooks);

    Observable<Boolean> deleteBooks(List<String> bookIds);

    Observable<Boolean> deleteAudioBooks(List<String> albumIds);

    /** Moves a shelf album to the chapter listened to, as of time (ms); an album not on the shelf is left out. */
    Observable<Boolean> updateAudioBookChapter(String albumId, String chapterId, String chapterName, long time);

    /** Moves a shelf text book to the chapter listened to, as of time (ms); a book not on the shelf is left out. */
    Observable<Boolean> updateBookChapter(String bookId, String chapterId, String chapterName, long time);

    Observable<List<KMBookRecord>> queryAllBookRecords(String uid);

    Observable<List<AudioHistory>> queryAllAudioHistories(String uid);

    Observable<Boolean> insertOrUpdateBookRecords(List<KMBookRecord> records);

    Observable<Boolean> insertOrUpdateAudioHistories(List<AudioHistory> histories);

    Observable<Boolean> deleteBookRecords(String uid, List<String> bookIds);

    Observable<Boolean> deleteAudioHistories(String uid, List<String> albumIds);

    Observable<Boolean> insertOrUpdateCloudHistories(List<CloudHistory> histories);

    Observable<List<CloudHistory>> queryAllCloudHistoriesByUid(String uid);

    Observable<Boolean> deleteCloudHistories(List<CloudHistory> histories);

    /** Removes the logged-out user's (uid "") reading and listening records. */
    Observable<Boolean> deleteWhiteBoardRecord();

    /** Removes the logged-out user's (uid "") history changes waiting for the cloud. */
    Observable<Boolean> deleteWhiteBoardHistoryData();

    Observable<Boolean> insertOrUpdateShelfChanges(List<CloudBookEntity.CloudBook> changes);

    Observable<List<CloudBookEntity.CloudBook>> queryAllShelfChanges();

    Observable<Boolean> deleteShelfChanges(List<CloudBookEntity.CloudBook> changes);

    /** Every voice download task, user and cache, newest first. */
    Observable<List<DownloadVoiceTask>> queryAllTasks();

    Observable<Boolean> insertTasks(List<? extends DownloadVoiceTask> tasks);

    Observable<Boolean> updateTask(DownloadVoiceTask task);

    Observable<Boolean> deleteUserTask(String bookId, String chapterId, String voiceType, String voiceId);

    Observable<Boolean> deleteCacheTask(String bookId, String chapterId, String voiceType, String voiceId);

    /** Removes a voice's user tasks for the given chapters (at most 990 at a time, within SQLite's 999 parameters). */
    Observable<Boolean> deleteUserTaskList(String bookId, String voiceType, String voiceId, List<String> chapterIds);

    Observable<Boolean> deleteAllCacheTasks();
}
