/*
 * Runs the score survey and the option survey end to end and prints what each step shows instead
 * of asserting it. Surveys are parsed from SURVEYS and saved through NpsManager, then each widget
 * is shown as a dialog in a plain activity; tap() and submit() click views, idling the main looper
 * before and after, and step() prints the visible texts with selected ones in brackets. After each
 * survey, waitForAnswers() polls the local backend until it holds the expected number of answers.
 * SURVEYS, tap() and submit() are also used by NpsWidgetTest.
 */
package com.torlebex.qmres.nps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsavel.backend.LocalBackend;
import com.google.gson.Gson;
import com.torlebex.qmres.R;
import com.torlebex.qmsdk.nps.model.NpsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.NpsManager;
import unnamed.NpsSurveyListener;

/**
 * The README's example of the NPS survey: a score survey and an option survey, each shown as the
 * survey dialog, answered and submitted to the backend stand-in. Run it with
 * `mvn -B -q -o -f app.xml surefire:test -Dtest=NpsExample -DfailIfNoTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
public class NpsExample {
    /** Survey definitions as the backend sends them (NpsEntity). */
    static final String SURVEYS = "{\"survey_info\":["
            + "{\"survey_id\":\"nps_read_1\",\"survey_name\":\"你有多大可能把我们推荐给朋友？\",\"survey_type\":\"1\","
            + "\"left_content\":\"不可能\",\"right_content\":\"极有可能\",\"sub_pop_type\":\"2\","
            + "\"sub_pop_content\":{\"title\":\"你对哪些地方不满意？\",\"tag_list\":[\"广告太多\",\"更新太慢\",\"书太少\"]}},"
            + "{\"survey_id\":\"nps_listen_1\",\"survey_name\":\"你平时在什么时候听书？\",\"survey_type\":\"2\","
            + "\"option_survey\":{\"first_options_type\":\"1\",\"first_options\":[\"通勤路上\",\"睡前\",\"做家务时\"]}}]}";

    /**
     * The only failure this run raises itself is tap() not finding a text; everything else is left
     * to the printed output.
     */
    @Test
    public void run() throws Exception {
        LocalBackend backend = LocalBackend.start(0);
        // Cleared in the finally block, with the backend stopped, even when a step throws.
        System.setProperty("km.base.url", backend.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            NpsManager.init(app);
            NpsManager.getInstance().setOnNpsListener(new NpsSurveyListener());
            // Saves the parsed surveys so createWidgetBySurveyId below can build widgets from
            // them.
            NpsManager.getInstance().saveEntity(app, new Gson().fromJson(SURVEYS, NpsEntity.class));
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

            NpsWidget score = NpsManager.getInstance().createWidgetBySurveyId(activity, "nps_read").setDialogMode(true);
            System.out.println("show nps_read: " + score.show());
            step("shown", score);
            // Submitting before any score is chosen shows whether the survey stays on its first
            // step.
            step("submit with no score", submit(score));
            step("tap:3", tap(score, "3"));
            step("submit", submit(score));
            step("tap:广告太多", tap(score, "广告太多"));
            step("submit", submit(score));
            // Waits for the first answer before the second survey, so reaching two answers below
            // means the option survey's answer has arrived.
            waitForAnswers(backend, 1);

            NpsWidget option = NpsManager.getInstance().createWidgetBySurveyId(activity, "nps_listen").setDialogMode(true);
            System.out.println("show nps_listen: " + option.show());
            step("shown", option);
            // The toast is read right after this click, before step prints the widget.
            submit(option);
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            step("submit with nothing chosen", option);
            step("tap:睡前", tap(option, "睡前"));
            step("submit", submit(option));
            waitForAnswers(backend, 2);
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            System.out.println("the backend got: " + backend.surveyAnswers());
            // A second show of the score survey on the same day; the printed result shows whether
            // the daily limit applies.
            System.out.println("show nps_read again today: " + NpsManager.getInstance().createWidgetBySurveyId(activity, "nps_read").show());
        } finally {
            System.clearProperty("km.base.url");
            backend.stop();
        }
    }

    /** Taps the survey's submit button (提交评价 on the score step, 提交 on the others). */
    static NpsWidget submit(NpsWidget widget) {
        // Idling before lets pending layout and posted work settle so the button is there; idling
        // after runs work the click posted.
        idle();
        widget.findViewById(R.id.nps_submit).performClick();
        idle();
        return widget;
    }

    /** Taps the survey's visible view with that text. */
    static NpsWidget tap(NpsWidget widget, String text) {
        idle();
        View view = find(widget, text);
        // A missing text stops the run at once instead of clicking nothing and printing misleading
        // steps.
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        view.performClick();
        idle();
        return widget;
    }

    /**
     * Depth-first search in child order, returning the first visible TextView whose text equals
     * the given one; a view that is not VISIBLE hides its whole subtree. contentEquals compares
     * characters, so styled text matches plain text.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Prints the widget's visible texts after idling, or (survey closed) once the widget is no
     * longer shown.
     */
    private static void step(String name, NpsWidget widget) {
        idle();
        StringBuilder texts = new StringBuilder();
        if (widget.isShown()) {
            texts(widget, texts);
        }
        System.out.println("== " + name + ": " + (widget.isShown() ? texts.toString().trim() : "(survey closed)"));
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            // A selected view prints as " [3]", others as " 3"; the leading space is removed by
            // trim() in step(), and empty text views are skipped.
            out.append(view.isSelected() ? " [" : " ").append(((TextView) view).getText()).append(view.isSelected() ? "]" : "");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Sleeps the test thread 20 ms per poll for up to 10 seconds of wall-clock time and returns
     * without failing if the count is not reached, then idles the looper so the page can react to
     * the reply.
     */
    private static void waitForAnswers(LocalBackend backend, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (backend.surveyAnswers().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        idle();
    }

    private static void idle() {
        // Runs main-looper work due within 50 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
