/*
 * Opens the reader's SQLite database through SQLiteOpenHelper and keeps one helper for the current
 * application context. A fresh database gets every table in SCHEMA from onCreate, while an
 * existing version 1 database gains only the voice download table in onUpgrade. The helper owns a
 * KMBookDBProvider built on itself, and callers reach the data through that provider.
 */
package com.torlebex.qmreader.reader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;

/**
 * The reader's database (km_reader.db) and its schema: the shelf (books, audio_books), the history per user
 * (book_records, audio_histories), what waits for the cloud (cloud_histories, shelf_changes), and the listening
 * chapters downloaded or being downloaded (voice_download_tasks, from version 2).
 */
public class ReaderDBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "km_reader.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases. A new table must
     * go into SCHEMA for fresh installs and into onUpgrade, guarded by the old version, for
     * existing ones.
     */
    private static final int DB_VERSION = 2;

    /**
     * Kept apart from SCHEMA because onCreate and onUpgrade both run it. The four-column key
     * allows one row per chapter for each voice_type and voice_id pair.
     */
    private static final String VOICE_DOWNLOAD_TASKS = "CREATE TABLE voice_download_tasks (book_id TEXT NOT NULL,"
            + " book_name TEXT, chapter_id TEXT NOT NULL, chapter_sort INTEGER, chapter_name TEXT, chapter_md5 TEXT,"
            + " voice_id TEXT NOT NULL, image_url TEXT, voice_type TEXT NOT NULL, create_time INTEGER, voice_file_url TEXT,"
            + " download_status INTEGER, file_size INTEGER, download_type INTEGER, captions_file_url TEXT, duration INTEGER,"
            + " PRIMARY KEY (book_id, chapter_id, voice_type, voice_id))";

    /**
     * Run in array order by onCreate. The keys decide what a write replaces: one books row per
     * book_id, one book_records row per uid and book_id, and text and voice history kept apart in
     * cloud_histories by is_voice.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE books (book_id TEXT PRIMARY KEY, book_type TEXT, book_name TEXT, book_author TEXT,"
                    + " book_image_link TEXT, book_chapter_id TEXT, book_chapter_name TEXT, book_last_chapter_id TEXT,"
                    + " book_path TEXT, alias_title TEXT, paragraph_index TEXT, book_timestamp INTEGER, book_over_type INTEGER)",
            "CREATE TABLE audio_books (album_id TEXT PRIMARY KEY, album_title TEXT, album_image_url TEXT,"
                    + " album_author TEXT, album_chapter_id TEXT, album_chapter_name TEXT, album_update_time INTEGER)",
            "CREATE TABLE book_records (uid TEXT NOT NULL, book_id TEXT NOT NULL, book_url_id TEXT, book_type TEXT,"
                    + " book_name TEXT, book_author TEXT, chapter_id TEXT, chapter_name TEXT, chapter_index TEXT,"
                    + " progress TEXT, book_image_link TEXT, update_time INTEGER, voice_update_time INTEGER,"
                    + " read_update_time INTEGER, book_path TEXT, book_version TEXT, is_finished INTEGER, read_count INTEGER,"
                    + " book_last_chapter_id TEXT, paragraph_index TEXT, element_index TEXT, char_index TEXT, voice_id TEXT,"
                    + " alias_title TEXT, total_chapter_num INTEGER, book_over_type INTEGER, book_corner INTEGER,"
                    + " latest_chapter_title TEXT, PRIMARY KEY (uid, book_id))",
            "CREATE TABLE audio_histories (uid TEXT NOT NULL, album_id TEXT NOT NULL, album_title TEXT,"
                    + " album_chapter_id TEXT, album_chapter_name TEXT, chapter_index TEXT, album_progress TEXT,"
                    + " played_duration INTEGER, album_image_url TEXT, album_author TEXT, album_update_time INTEGER,"
                    + " latest_chapter_id TEXT, album_corner_type INTEGER, book_over_type INTEGER, is_finished INTEGER,"
                    + " voice_id TEXT, total_chapter_num INTEGER, read_count INTEGER, latest_chapter_title TEXT,"
                    + " PRIMARY KEY (uid, album_id))",
            "CREATE TABLE cloud_histories (uid TEXT NOT NULL, book_id TEXT NOT NULL, is_voice TEXT NOT NULL,"
                    + " book_type TEXT, chapter_id TEXT, chapter_name TEXT, chapter_index TEXT, progress TEXT, latest_at TEXT,"
                    + " total_chapter_num INTEGER, book_last_chapter_id TEXT, latest_chapter_title TEXT, push_type TEXT,"
                    + " PRIMARY KEY (uid, book_id, is_voice))",
            "CREATE TABLE shelf_changes (book_id TEXT PRIMARY KEY, book_type TEXT, is_voice TEXT, book_title TEXT,"
                    + " author TEXT, image_link TEXT, push_type TEXT, latest_at INTEGER)",
            VOICE_DOWNLOAD_TASKS,
    };

    /**
     * Written only inside the synchronized getInstance; volatile lets other threads see the latest
     * helper.
     */
    private static volatile ReaderDBHelper instance;
    /**
     * Held only so getInstance can tell whether the application context has changed.
     */
    private final Context context;
    private final KMBookDBProvider kmBookDBProvider;

    /** The helper of the running application (a new one when the application changes). */
    public static synchronized ReaderDBHelper getInstance() {
        Context context = ReaderApplicationLike.getContext();
        // The check uses reference identity, so any different Context object, even an equivalent
        // one, gets a new helper along with its own new provider.
        if (instance == null || instance.context != context) {
            instance = new ReaderDBHelper(context);
        }
        return instance;
    }

    private ReaderDBHelper(Context context) {
        // A null cursor factory selects the default cursors. The file is not opened here; onCreate
        // or onUpgrade runs at the first getReadableDatabase or getWritableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        // The provider is bound to this helper, so a provider obtained before getInstance built a
        // new helper keeps using the old one.
        kmBookDBProvider = new KMBookDBProvider(this);
    }

    public IKMBookDBProvider getKMBookDBProvider() {
        return kmBookDBProvider;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if any statement throws, the
        // whole creation is rolled back.
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, a version 1 database opened with DB_VERSION 2 gives oldVersion 1, so the
        // table is added. A fresh install never reaches this code, because SCHEMA already contains
        // the table.
        if (oldVersion < 2) {
            db.execSQL(VOICE_DOWNLOAD_TASKS);
        }
    }
}
