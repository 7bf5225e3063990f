/*
 * Exercises the help and feedback pages under Robolectric against a LocalBackend whose URL reaches
 * the app through km.base.url. Each test enters as the app does, either through the about page or
 * through a URI passed to HomeDialogManager.handUri. It then takes the started intent, checks its
 * target in open and builds that activity. Replies arrive asynchronously, so waitFor pumps the
 * main looper until a text is visible. The texts, findText and tapRow helpers read text, locate it
 * and click its row. The picker tests get their images from the Pictures provider.
 */
package com.torlebex.qmuser.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import com.dalsavel.backend.LocalBackend;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.feedback.ui.FeedbackActivity;
import com.torlebex.qmuser.feedback.ui.FeedbackInfoActivity;
import com.torlebex.qmuser.feedback.ui.FeedbackListActivity;
import com.torlebex.qmuser.feedback.ui.ImagePickerActivity;
import com.torlebex.qmuser.feedback.ui.IssueListActivity;
import com.torlebex.qmuser.view.AppAboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
    /**
     * Holds the backend for the current test. A test that stops it early sets this to null so
     * tearDown does not stop it twice.
     */
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        // The property is set before any activity is built, so these pages send their requests to
        // this test's backend.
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
        // Asserting the component first makes a wrong route fail here, since buildActivity builds
        // the requested type from any intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static View waitFor(Activity activity, String text) throws InterruptedException {
        View page = activity.findViewById(android.R.id.content);
        // Polls for up to 10 seconds. Each round advances the main looper 20 ms, running due
        // callbacks, then sleeps 5 ms of real time so request threads can deliver. On failure the
        // assert message lists every visible text.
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
        // Anything not VISIBLE, including its whole subtree, contributes nothing, so hidden
        // answers are absent from the list.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // The walk is depth-first, with a view's own text before its children's. Tests rely on
        // this order when they index into the list, as with the six entries and the minus-three
        // offset below.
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

    /**
     * Unlike texts, this search ignores visibility and returns the first depth-first match, or
     * null if there is none.
     */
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
        // Climbs from the text until it reaches a direct child of a RecyclerView, the
        // feedback-list entry, or a clickable view.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                && view.getId() != R.id.ll_feedback_list && !view.isClickable()) {
            view = (View) view.getParent();
        }
        // Clears the last click time so FastClickUtil does not drop this click as a repeat.
        FastClickUtil.lastClickTime = 0;
        view.performClick();
        // Idling lets the click's effects, such as an expanded answer or a started activity,
        // happen before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rateDialogFeedbackOpensQuestionsWhoseAnswersExpandAndLinksFollow() throws Exception {
        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        // The score row opens the rating dialog whose feedback button is clicked next. The click
        // time is reset between the two clicks so the second one counts.
        about.findViewById(R.id.ll_app_store_score).performClick();
        FastClickUtil.lastClickTime = 0;
        about.findViewById(R.id.feed_back).performClick();
        // Choosing feedback must close the dialog as well as start the question list.
        assertFalse(about.getDialogHelper().isDialogShow());

        IssueListActivity issues = open(IssueListActivity.class, shadowOf(about).getNextStartedActivity());
        // The questions come from the backend, so the test waits for one of them before reading
        // the rest.
        View page = waitFor(issues, "如何登录？");
        assertTrue(texts(page).containsAll(List.of("账号问题", "听书问题", "下载的声音在哪里？")));
        // An answer is not visible until its question is tapped.
        assertFalse(texts(page).contains("在“我的”页点头像，用手机号或一键登录即可。"));

        tapRow(page, "如何登录？");
        assertTrue(texts(page).contains("在“我的”页点头像，用手机号或一键登录即可。"));
        // This question is a link rather than an expandable answer: tapping it starts the feedback
        // list.
        tapRow(page, "如何查看反馈的回复？");
        FeedbackListActivity list = open(FeedbackListActivity.class, shadowOf(issues).getNextStartedActivity());
        // The last six texts are two entries of three texts each, newest first: content, time and
        // reply state.
        List<String> rows = texts(waitFor(list, "希望增加夜间模式的护眼色"));
        // newest first, with whether each has a reply
        assertEquals(List.of("希望增加夜间模式的护眼色", "2026-12-12 22:01", "等待回复", "听书时声音忽大忽小",
                "2026-12-10 20:15", "已回复"), rows.subList(rows.size() - 6, rows.size()));
    }

    @Test
    public void smartReplyAnswerIsSentOnceAndShownAgain() throws Exception {
        Activity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        // Goes through the app's own URI handler. INTENT_BOOK_ID=301 selects the entry whose smart
        // reply is checked.
        HomeDialogManager.getInstance().handUri(about, "qmread://user/feedback-info?INTENT_BOOK_ID=301");
        FeedbackInfoActivity info = open(FeedbackInfoActivity.class, shadowOf(about).getNextStartedActivity());
        View page = waitFor(info, "请在播放页把音量均衡打开后再试。");
        // Marking the answer solved replaces the solved button with the thank-you text.
        info.findViewById(R.id.tv_feedback_solved).performClick();
        waitFor(info, "很高兴帮到您");
        assertFalse(texts(page).contains("已解决"));

        // Reopening the same entry must show the thank-you state again and no solved button, so
        // the answer cannot be sent twice.
        HomeDialogManager.getInstance().handUri(about, "qmread://user/feedback-info?INTENT_BOOK_ID=301");
        info = open(FeedbackInfoActivity.class, shadowOf(about).getNextStartedActivity());
        page = waitFor(info, "很高兴帮到您");
        assertFalse(texts(page).contains("已解决"));
    }

    /** The phone's images: two picture files, as the media provider lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * Static so that picker can fill what the provider instance Robolectric creates will
         * return.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, selection and order. Each query gets one row per path, with the
            // path as the row's only value, so the projection should name a single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ImagePickerActivity picker(Activity from, int held) throws Exception {
        // The list is cleared first, because being static it would otherwise keep paths from an
        // earlier test.
        Pictures.PATHS.clear();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(from.getCacheDir(), name);
            // Three bytes are enough for a real file to exist at each listed path.
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            Pictures.PATHS.add(file.getPath());
        }
        // Registers the provider under the media authority, which MediaStore URIs use, so the
        // picker's image query reaches it.
        Robolectric.setupContentProvider(Pictures.class, "media");
        return open(ImagePickerActivity.class, new Intent(from, ImagePickerActivity.class)
                .putExtra(ImagePickerActivity.EXTRA_COUNT, held));
    }

    private static void pick(ImagePickerActivity picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.rv_image_grid);
        // RecyclerView creates item views only during layout, so a 1080x1920 layout must happen
        // before findViewHolderForAdapterPosition can return a holder.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        FastClickUtil.lastClickTime = 0;
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void feedbackWithPicturesIsSentAndListedFirst() throws Exception {
        Activity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        HomeDialogManager.getInstance().handUri(about, "qmread://user/feedback");
        FeedbackActivity form = open(FeedbackActivity.class, shadowOf(about).getNextStartedActivity());
        RecyclerView slots = form.findViewById(R.id.rv_feedback_images);
        slots.measure(0, 0);
        slots.layout(0, 0, 1080, 400);
        // The first slot's add icon asks for images with startActivityForResult. That intent is
        // captured next so the result can be delivered back.
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_grid_recycle_item_add).performClick();
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;

        // Passes on the held count the form sent, so the picker applies the same limit it would in
        // the app.
        ImagePickerActivity picker = picker(form, asked.getIntExtra(ImagePickerActivity.EXTRA_COUNT, -1));
        pick(picker, 0);
        pick(picker, 1);
        picker.findViewById(R.id.tv_image_done).performClick();
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to the form as if the picker had returned on its own.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Three items result: the two chosen images plus the add slot.
        assertEquals(3, form.mAdapter.getItemCount());

        ((EditText) form.findViewById(R.id.et_feedback_content)).setText("书架同步太慢了");
        form.findViewById(R.id.tv_feedback_submit).performClick();
        // Submission is asynchronous and the form finishes once it completes, so this polls for up
        // to 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!form.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        assertTrue(form.isFinishing());

        HomeDialogManager.getInstance().handUri(about, "qmread://user/feedback-list");
        List<String> rows = texts(waitFor(open(FeedbackListActivity.class, shadowOf(about).getNextStartedActivity()), "书架同步太慢了"));
        // Newest first: the new content sits one entry, that is three texts, before the older
        // entry's content.
        assertEquals("书架同步太慢了", rows.get(rows.indexOf("希望增加夜间模式的护眼色") - 3));
        // Asks the backend directly for entry 303 and checks that its user pictures name both
        // files in the order they were picked.
        try (InputStream in = new URL(backend.url() + "/api/v1/feedback/info?id=303").openStream()) {
            JsonArray pics = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("user").getAsJsonArray("pics");
            assertEquals("[a.png, b.png]", List.of(pics.get(0).getAsJsonObject().get("source_pic").getAsString(),
                    pics.get(1).getAsJsonObject().get("source_pic").getAsString()).toString());
        }
    }

    @Test
    public void pickerRefusesPicturesPastTheFeedbacksLimit() throws Exception {
        Activity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        // With MAX_IMAGE_COUNT - 1 images already held, the first pick reaches the limit and the
        // second is refused with a toast.
        ImagePickerActivity picker = picker(about, ImagePickerActivity.MAX_IMAGE_COUNT - 1);
        pick(picker, 0);
        pick(picker, 1);
        assertEquals("最多只能选择4张图片", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.tv_image_done).performClick();
        // Done returns only the picture accepted before the limit was reached.
        assertEquals(List.of(Pictures.PATHS.get(0)),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(ImagePickerActivity.EXTRA_PATHS));
    }

    @Test
    public void unreachableBackendLeavesQuestionsToRetry() throws Exception {
        // The backend is stopped before any page is built, so every request fails. Setting it to
        // null keeps tearDown from stopping it again.
        backend.stop();
        backend = null;
        Activity about = Robolectric.buildActivity(AppAboutActivity.class).setup().get();
        HomeDialogManager.getInstance().handUri(about, "qmread://user/issues");
        IssueListActivity issues = open(IssueListActivity.class, shadowOf(about).getNextStartedActivity());
        // Instead of questions, the page shows the SDK's load-failed retry text.
        waitFor(issues, issues.getString(com.torlebex.qmsdk.R.string.km_load_failed_retry));
    }
}
