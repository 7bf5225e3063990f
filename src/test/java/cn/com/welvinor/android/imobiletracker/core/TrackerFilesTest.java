/*
 * Checks the SDK's record files in two ways. A saved page record loads back equal and under its
 * own path, while a file in the same folder that cannot be parsed is deleted during loading. An
 * upload to an address where nothing listens leaves a log record's file and message in place. Each
 * test deletes the file it saved.
 */
package cn.com.welvinor.android.imobiletracker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import irs.UploadServer;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackerFilesTest {

    @Test
    public void aRecordReadsBackAsWrittenAndAnUnreadableFileIsDropped() throws Exception {
        TrackerState.setContext(RuntimeEnvironment.getApplication());
        // The non-ASCII character in the hash checks that text survives the write and read.
        PageRecord record = new PageRecord(3, "hash\u00e9", "com.example.Page", 1L, 2L, 3L, "2026-01-02", 4);
        File file = TrackerFiles.saveWithTimestamp(record).getSecond();
        // Record file names parse as numbers, so the name one lower lands beside the record in the
        // same folder. For example, a record named 1700000000000 gets an unreadable neighbour
        // named 1699999999999.
        File unreadable = new File(file.getParentFile(), String.valueOf(Long.parseLong(file.getName()) - 1));
        Files.write(unreadable.toPath(), "not-a-record".getBytes());

        boolean found = false;
        for (Pair<String, PageRecord> entry : TrackerFiles.loadPageRecords()) {
            found |= entry.getFirst().equals(file.getAbsolutePath()) && entry.getSecond().equals(record);
        }
        assertTrue(found);
        // Loading must have deleted the file it could not read.
        assertFalse(unreadable.exists());
        TrackerFiles.deleteFiles(java.util.Collections.singletonList(file.getPath()));
    }

    @Test
    public void aRefusedUploadKeepsTheRecords() throws Exception {
        TrackerState.setContext(RuntimeEnvironment.getApplication());
        // Opening and then closing the server gives an address where nothing listens, so the
        // upload is refused.
        UploadServer closed = new UploadServer();
        closed.close();
        System.setProperty("irs.upload.url", closed.url());
        File file = TrackerFiles.saveWithTimestamp(new LogEvent("c", "kept")).getSecond();

        NetworkUploader.startUpload();
        // Waits for the upload task that startUpload queued.
        TrackerState.getTaskExecutor().submit(() -> { }).get();
        assertTrue(file.exists());
        // Finds the log entry by the saved file's absolute path and checks that its message is
        // unchanged.
        assertEquals("kept", TrackerFiles.<LogEvent>loadCaches("log").stream()
                .filter(e -> e.getFirst().equals(file.getAbsolutePath())).findFirst().get().getSecond().message);
        TrackerFiles.deleteFiles(java.util.Collections.singletonList(file.getPath()));
    }
}
