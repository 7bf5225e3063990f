/*
 * Opens the reader on book 1001 against a local backend and waits for its first page text. It
 * drives the selection menu by writing a passage into the selection field and tapping a menu item.
 * One test follows the typo report from the started ReaderCorrectActivity to the correction the
 * backend records. The other waits for the dictionary dialog and the saved font file. setUp points
 * the km.base.url property at the backend and tearDown clears it again.
 */
package com.torlebex.newreader.selection.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsavel.backend.LocalBackend;
import com.google.gson.JsonObject;
import com.torlebex.qmreader.R;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import unnamed.FastClickUtil;

/** The reader's text selection (the engine stand-in's) handed to the typo report and the dictionary. */
@RunWith(RobolectricTestRunner.class)
public class ReaderSelectionTest {
    private LocalBackend backend;
    private FBReader reader;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        Intent open = new Intent().putExtra("INTENT_BOOK_DATA", new KMBook("1001", "0", "山河旧梦", "林远", ""));
        // setup() runs create, start and resume; the page text appears later, hence the wait
        // below.
        reader = Robolectric.buildActivity(FBReader.class, open).setup().get();
        // The awaited text contains the passage the typo test selects, so that selection refers to
        // text already on the page.
        waitFor(() -> ((TextView) reader.findViewById(R.id.reader_page_text)).getText().toString().contains("旧皮箱"));
    }

    @After
    public void tearDown() {
        FastClickUtil.lastClickTime = 0; // later tests' first tap
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * Writes the selection text directly and taps the menu item. Idling the main looper then runs
     * whatever the tap posted before the caller checks the result.
     */
    private void select(String passage, int menu) {
        ((EditText) reader.findViewById(R.id.reader_selection)).setText(passage);
        reader.findViewById(menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A selected passage opens the typo report on it; a correction over 500 characters is cut with the code's
     * toast, and the submitted report (book, chapter, paragraph, passage, correction) reaches the backend.
     */
    @Test
    public void typoReportSendsTheSelectedPassageAndACutCorrection() throws Exception {
        select("旧皮箱", R.id.reader_menu_correct);
        // The tap starts the report page as a new activity, so the test builds that activity
        // itself from the captured intent.
        Intent report = shadowOf(reader).getNextStartedActivity();
        ReaderCorrectActivity activity = Robolectric.buildActivity(ReaderCorrectActivity.class, report).setup().get();
        assertEquals("您认为的错别字是：旧皮箱 修改为：", ((TextView) activity.findViewById(R.id.book_error_text)).getText().toString());

        EditText correction = activity.findViewById(R.id.book_correct_content);
        // 3 + 500 = 503 characters are typed; the field keeps 500 and shows the length toast.
        correction.setText("旧木箱" + "。".repeat(500));
        assertEquals(500, correction.getText().length());
        assertEquals("书籍内容过长~", ShadowToast.getTextOfLatestToast());
        // Cleared as in tearDown, so the commit tap counts as a first tap.
        FastClickUtil.lastClickTime = 0;
        activity.findViewById(R.id.commit_correct_bt).performClick();
        // waitFor idles the main looper and sleeps between checks until the backend has recorded
        // one correction.
        waitFor(() -> !backend.reading.corrections().isEmpty());

        JsonObject sent = backend.reading.corrections().get(0);
        assertEquals("1001", sent.get("book_id").getAsString());
        assertEquals("1", sent.get("chapter_id").getAsString());
        assertEquals("第一章 归乡", sent.get("chapter_name").getAsString());
        // chapter_id and paragraph_index are read with getAsString, as the JSON holds them as
        // strings.
        assertEquals("1", sent.get("paragraph_index").getAsString());
        assertEquals("旧皮箱", sent.get("content").getAsString());
        // The sent correction is the cut text: 500 characters, not the 503 typed.
        assertEquals(500, sent.get("correct_content").getAsString().length());
        // The report page finishes itself once the submission has gone through.
        waitFor(activity::isFinishing);
    }

    /** A selected word shows the backend's dictionary entry once the dictionary's font is saved. */
    @Test
    public void dictionaryShowsTheSelectedWordsEntry() throws Exception {
        select("黄昏", R.id.reader_menu_dict);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("huáng hūn\n日已落而天还没有黑的时候。", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The font is written under the app's files directory at KmxsReader/dict. A non-empty file
        // shows data was written, not just an empty file created.
        assertTrue(new File(reader.getFilesDir(), "KmxsReader/dict/dict.ttf").length() > 0);
    }

    /**
     * Polls for up to 30 s, idling the main looper and sleeping 20 ms each round. It then asserts
     * the condition once more, so a timeout fails with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
