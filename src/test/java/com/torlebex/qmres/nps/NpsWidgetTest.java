/*
 * Asserts the survey widget's behaviour with the same surveys and helpers as NpsExample. setUp
 * starts a fresh local backend, saves the surveys and removes the stored per-survey keys and
 * today's key, so every test starts as if nothing was shown today. The two flow tests tap and
 * submit through the widget and read the one answer the backend received; showLimits checks the
 * daily show rules directly.
 */
package com.torlebex.qmres.nps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsavel.backend.LocalBackend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlebex.qmres.nps.util.CalendarUtil;
import com.torlebex.qmsdk.nps.model.NpsEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import unnamed.CacheStorage;
import unnamed.NpsManager;
import unnamed.NpsSurveyListener;

@RunWith(RobolectricTestRunner.class)
public class NpsWidgetTest {
    /**
     * New for each test, so answers from one test never reach another.
     */
    private LocalBackend backend;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        Application app = RuntimeEnvironment.getApplication();
        NpsManager.init(app);
        NpsManager.getInstance().setOnNpsListener(new NpsSurveyListener());
        NpsManager.getInstance().saveEntity(app, new Gson().fromJson(NpsExample.SURVEYS, NpsEntity.class));
        // Nothing shown yet today (the store outlives a test).
        CacheStorage storage = NpsManager.getInstance().getStorage(app);
        // Both survey ids and today's key from CalendarUtil are removed; showLimits depends on all
        // three being absent.
        storage.remove("nps_read_1");
        storage.remove("nps_listen_1");
        storage.remove(CalendarUtil.generateKey(Calendar.getInstance()));
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * A score survey: no going on without a score; a low score asks which things displease, and
     * the chosen one is submitted with the score to the backend, the dialog closing.
     */
    @Test
    public void lowScoreAsksWhyAndSubmits() throws Exception {
        NpsWidget widget = NpsManager.getInstance().createWidgetBySurveyId(activity, "nps_read").setDialogMode(true);
        assertTrue(widget.show());
        // Submitting with no score must leave the first question in place, as the title shows.
        NpsExample.submit(widget);
        assertEquals("你有多大可能把我们推荐给朋友？", widget.getTitle());

        // A score of 3 leads to the follow-up question about what displeases.
        NpsExample.submit(NpsExample.tap(widget, "3"));
        assertEquals("你对哪些地方不满意？", widget.getTitle());
        NpsExample.submit(NpsExample.tap(widget, "广告太多"));
        // The answer carries the survey id, the score and the chosen tag as strings.
        JsonObject answer = awaitAnswer();
        assertEquals("nps_read_1", answer.get("survey_id").getAsString());
        assertEquals("3", answer.get("score").getAsString());
        assertEquals("广告太多", answer.get("sub_pop_content").getAsString());
        assertFalse(widget.isShown());
        // No fragment left under the npsdialog tag means the dialog was removed, not only hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("npsdialog"));
    }

    /**
     * An option survey does not go on with nothing chosen: it says so and stays; the chosen option
     * is submitted.
     */
    @Test
    public void optionSurveyNeedsAChoice() throws Exception {
        NpsWidget widget = NpsManager.getInstance().createWidgetBySurveyId(activity, "nps_listen").setDialogMode(true);
        assertTrue(widget.show());
        NpsExample.submit(widget);
        // The toast asks for at least one choice, and the widget stays shown.
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        assertTrue(widget.isShown());

        NpsExample.submit(NpsExample.tap(widget, "睡前"));
        assertEquals("睡前", awaitAnswer().get("sub_pop_content").getAsString());
    }

    /** One show a survey a day, and two different surveys a day. */
    @Test
    public void showLimits() {
        // Each true answer counts as a show: the same survey is refused a second time, a second
        // survey is allowed, and a third distinct one is refused since two have already been shown
        // today.
        assertTrue(NpsAssist.shouldShow("nps_read_1"));
        assertFalse(NpsAssist.shouldShow("nps_read_1"));
        assertTrue(NpsAssist.shouldShow("nps_listen_1"));
        assertFalse(NpsAssist.shouldShow("nps_other_1"));
    }

    /**
     * Polls every 20 ms for up to 10 seconds, then requires exactly one answer, so a missing or
     * duplicated submission fails the test; returns that answer.
     */
    private JsonObject awaitAnswer() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (backend.surveyAnswers().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, backend.surveyAnswers().size());
        return backend.surveyAnswers().get(0);
    }
}
