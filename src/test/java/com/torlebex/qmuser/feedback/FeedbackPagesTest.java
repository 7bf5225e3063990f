package com.torlebex.qmuser.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavel.backend.LocalBackend;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.feedback.ui.FeedbackInfoActivity;
import com.torlebex.qmuser.feedback.ui.FeedbackListActivity;
import com.torlebex.qmuser.feedback.ui.IssueListActivity;
import com.torlebex.qmuser.view.AppAboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.FastClickUtil;
import unnamed.HomeDialogManager;

/**
 * Help and feedback, opened as the app opens it (the about page's rating dialog, the routes) against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackPagesTest {
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("km.base.url");
        if (backend != null) {
            backend.stop();
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View waitFor(Activity activity, String text) throws InterruptedException {
        View page = activity.findViewById(android.R.id.content);
        long end = System.currentTimeMillis() + 10000;
        while (!texts(page).contains(text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(texts(page).toString(), texts(page).contains(text));
        return page;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row (the list's child) that holds the text. */
    private static void tapRow(View page, String text) {
        View view = findText(page, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && view.getId() != R.id.ll_feedback_list && !view.isClickable()) {
            view = (View) view.getParent();
        }
        FastClickUtil.lastClickTime = 0;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateDialogFeedbackOpensQuestionsWhoseAnswersExpandAndLinksFollow() throws Exception {
        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        about.findViewById(R.id.ll_app_store_score).performClick();
        FastClickUtil.lastClickTime = 0;
        about.findViewById(R.id.feed_back).performClick();
        assertFalse(about.getDialogHelper().isDialogShow());

        IssueListActivity issues = open(IssueListActivity.class, shadowOf(about).getNextStartedActivity());
        View page = waitFor(issues, "如何登录？");
        assertTrue(texts(page).containsAll(List.of("账号问题", "听书问题", "下载的声音在哪里？")));
        assertFalse(texts(page).contains("在“我的”页点头像，用手机号或一键登录即可。"));

        tapRow(page, "如何登录？");
        assertTrue(texts(page).contains("在“我的”页点头像，用手机号或一键登录即可。"));
        tapRow(page, "如何查看反馈的回复？");
        FeedbackListActivity list = open(FeedbackListActivity.class, shadowOf(issues).getNextStartedActivity());
        List<String> rows = texts(waitFor(list, "希望增加夜间模式的护眼色"));
        // newest first, with whether each has a reply
        assertEquals(List.of("希望增加夜间模式的护眼色", "2026-12-12 22:01", "等待回复", "听书时声音忽大忽小",
                "2026-12-10 20:15", "已回复"), rows.subList(rows.size() - 6, rows.size()));
    }

    @Test
    public void smartReplyAnswerIsSentOnceAndShownAgain() throws Exception {
        Activity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        HomeDialogManager.getInstance().handUri(about, "qmread://user/feedback-info?INTENT_BOOK_ID=301");
        FeedbackInfoActivity info = open(FeedbackInfoActivity.class, shadowOf(about).getNextStartedActivity());
        View page = waitFor(info, "请在播放页把音量均衡打开后再试。");
        info.findViewById(R.id.tv_feedback_solved).performClick();
        waitFor(info, "很高兴帮到您");
        assertFalse(texts(page).contains("已解决"));

        HomeDialogManager.getInstance().handUri(about, "qmread://user/feedback-info?INTENT_BOOK_ID=301");
        info = open(FeedbackInfoActivity.class, shadowOf(about).getNextStartedActivity());
        page = waitFor(info, "很高兴帮到您");
        assertFalse(texts(page).contains("已解决"));
    }

    @Test
    public void unreachableBackendLeavesQuestionsToRetry() throws Exception {
        backend.stop();
        backend = null;
        Activity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        HomeDialogManager.getInstance().handUri(about, "qmread://user/issues");
        IssueListActivity issues = open(IssueListActivity.class, shadowOf(about).getNextStartedActivity());
        waitFor(issues, issues.getString(com.torlebex.qmsdk.R.string.km_load_failed_retry));
    }
}
