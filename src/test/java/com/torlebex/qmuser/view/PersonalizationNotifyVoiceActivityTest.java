/*
 * Each test gets a fresh local backend at km.base.url, builds the prompt-voice page and waits for
 * its list rows to bind. Rows are then tapped by adapter position to download and choose voices.
 * The outcome is read from three places: the selected-title text, the count of entries in the
 * download store, and the files unpacked under the page's files directory. A recursive search of
 * the window's view tree checks for text that is actually shown.
 */
package com.torlebex.qmuser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsavel.backend.LocalBackend;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.response.PersonalizationVoiceListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.FastClickUtil;
import unnamed.PreferenceHelper;

/**
 * The prompt-voice page with the backend's voices: a free voice downloads (its zip unpacked and kept) and can be
 * chosen; a VIP voice downloads too but stays locked for a non-VIP user (the VIP tip shows, the choice stays).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalizationNotifyVoiceActivityTest {
    private LocalBackend backend;
    /**
     * Set by the test before any helper runs; every helper reads its views through it.
     */
    private Activity page;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * Same polling as elsewhere: 20 ms of looper time and a 5 ms sleep per round, failing after 15
     * s.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /**
     * Null while no holder is bound at that position, so callers wait on a non-null row before
     * using it.
     */
    private View row(int position) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private void tapRow(int position) {
        FastClickUtil.lastClickTime = 0;
        row(position).performClick();
    }

    private String selected() {
        return ((TextView) page.findViewById(R.id.select_voice_title)).getText().toString();
    }

    /**
     * Counts the map entries stored under the downloaded-voice key; 0 while nothing is stored, so
     * the first download moves it from 0 to 1.
     */
    private int downloaded() {
        PersonalizationVoiceListInfo.PersonalizationDownloadedVoice voices = PreferenceHelper.getDownloadStore()
                .getObject("personalization_downloaded_voice_key", PersonalizationVoiceListInfo.PersonalizationDownloadedVoice.class);
        return voices == null ? 0 : voices.getMap().size();
    }

    /** Downloads the voice at the row, then opens its dialog and taps its choose button. */
    private void downloadAndChoose(int position, int downloadsBefore) throws InterruptedException {
        tapRow(position);
        waitFor(() -> downloaded() == downloadsBefore + 1);
        waitFor(() -> row(position).findViewById(R.id.voice_download_progress).getVisibility() == View.GONE);
        tapRow(position);
        page.findViewById(R.id.select_voice_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first: a match must be a TextView with exactly this text and isShown true, meaning it
     * and all its ancestors are visible. Any group is searched child by child.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void freeVoiceIsDownloadedAndChosenVipVoiceStaysLocked() throws Exception {
        page = Robolectric.buildActivity(PersonalizationNotifyVoiceActivity.class).setup().get();
        // Waiting for row 2 ensures both voice rows used below, 1 (free) and 2 (VIP), are bound.
        waitFor(() -> row(2) != null);
        assertEquals("默认提示音", selected());
        assertEquals("温柔女声", ((TextView) row(1).findViewById(R.id.voice_title)).getText().toString());

        downloadAndChoose(1, 0);
        assertEquals("温柔女声", selected());
        // The zip is unpacked into a subdirectory of personal_voice_list; index 0 is the only
        // voice downloaded so far.
        File unzipped = new File(page.getFilesDir(), "personal_voice_list").listFiles(File::isDirectory)[0];
        assertTrue(new File(unzipped, "start_voice.MP3").isFile());
        // The choice is stored as an object in the default preferences, and its id must be the
        // free voice's.
        PersonalizationVoiceListInfo.PersonalizationVoiceInfo chosen = PreferenceHelper.getDefault()
                .getObject("personalization_select_voice_key", PersonalizationVoiceListInfo.PersonalizationVoiceInfo.class);
        assertEquals("101", chosen.getId());

        // The count starts at 1 because the free voice is already stored.
        downloadAndChoose(2, 1);
        // Searching the whole decor view finds the tip wherever it shows in the page's window.
        assertTrue(shows(page.getWindow().getDecorView(), page.getString(R.string.personal_vip_tip)));
        assertEquals("温柔女声", selected());
        // Comparing against VISIBLE lets either GONE or INVISIBLE pass.
        assertFalse(row(2).findViewById(R.id.voice_selected).getVisibility() == View.VISIBLE);
    }
}
