/*
 * Each test starts a local backend on a free port and hands its address to the code under test as
 * km.base.url. It also redirects System.out into a buffer so that logIn can read the login code
 * back from it. The test then drives the home activity's header and the nickname page by clicks,
 * and polls the main looper until the expected text appears. Tear-down restores stdout, logs out
 * and stops the backend, so each test begins logged out against a fresh server.
 */
package com.torlebex.qmuser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.UserModel;
import com.torlebex.qmuser.model.request.LoginRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.FastClickUtil;
import unnamed.RoutePaths;
import unnamed.UserAccountUtils;
import unnamed.UserInfoManager;

/**
 * A logged-in user's nickname from the mine tab's header: the backend refuses an empty or too long one (its
 * message shows), saves a good one, and the mine page shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyNicknameActivityTest {
    /**
     * The real stdout, kept so that tearDown can put it back after setUp redirects output into
     * sms.
     */
    private final PrintStream out = System.out;
    /**
     * Holds everything printed during the test; logIn takes the six-digit code from this text, so
     * the code must reach System.out after setUp has redirected it.
     */
    private final ByteArrayOutputStream sms = new ByteArrayOutputStream();
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        // Autoflush is on so each printed line lands in sms at once, before logIn reads it.
        System.setOut(new PrintStream(sms, true));
    }

    @After
    public void tearDown() {
        // Restored first, so output after this test prints normally even if logout or stop throws.
        System.setOut(out);
        UserAccountUtils.logout();
        System.clearProperty("km.base.url");
        backend.stop();
    }

    /**
     * Polls the condition, advancing the main looper by 20 ms of shadow time and sleeping 5 ms of
     * real time each round so background work can progress. It fails after 15 s of wall-clock
     * time, and returns at once if the condition already holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    /** Logs in with the code the backend sent, keeping the user as the app's login does. */
    private void logIn(String phone) {
        UserModel model = new UserModel();
        // blockingFirst waits for the backend's reply, so the code has been printed before the
        // buffer is read.
        model.sendCaptcha(phone, "", "0").blockingFirst();
        LoginRequest request = new LoginRequest();
        request.setPhone(phone);
        // (?s) lets .* span newlines, and the greedy leading .* makes the last printed code win;
        // for example "...验证码 123456\n" becomes "123456".
        request.setCode(sms.toString().replaceAll("(?s).*验证码 (\\d{6}).*", "$1"));
        UserAccountUtils.saveUserInfo(model.login(request).blockingFirst(), true);
    }

    private static void save(ModifyNicknameActivity page, String nickname) {
        ((EditText) page.findViewById(R.id.et_nickname)).setText(nickname);
        // Zeroed before every click here, so each tap starts from the same FastClickUtil state
        // whatever the previous tap's timing.
        FastClickUtil.lastClickTime = 0;
        page.findViewById(R.id.tv_save).performClick();
    }

    @Test
    public void refusedNicknameShowsTheBackendsMessageAndAGoodOneShowsOnTheMinePage() throws Exception {
        // The phone's last four digits, 1111, reappear in the header text awaited below.
        logIn("13800001111");
        Intent mineTab = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(RoutePaths.MainRoutes.HOME_PAGE_EXTRA, 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, mineTab).setup().get();
        // The null check covers the time before the tab's views exist.
        waitFor(() -> home.findViewById(R.id.tv_nickname) != null
                && "书友1111".equals(((TextView) home.findViewById(R.id.tv_nickname)).getText().toString()));
        FastClickUtil.lastClickTime = 0;
        ((View) home.findViewById(R.id.tv_nickname).getParent()).performClick();
        // Robolectric only records the started intent; the page is built by hand from it below, so
        // the intent's extras reach the page.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ModifyNicknameActivity.class.getName(), opened.getComponent().getClassName());

        ModifyNicknameActivity page = Robolectric.buildActivity(ModifyNicknameActivity.class, opened).setup().get();
        TextView countDesc = page.findViewById(R.id.tv_nickname_count_desc);
        waitFor(() -> "本月还可修改2次".equals(countDesc.getText().toString()));
        // Whitespace only is expected to be refused as empty.
        save(page, "  ");
        waitFor(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Thirteen characters, one over the limit the message names.
        save(page, "一二三四五六七八九十一二三");
        waitFor(() -> "昵称不能超过12个字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());

        save(page, "听书的猫");
        // Only the accepted nickname finishes the page; the stored nickname and the still-open
        // home header both pick it up.
        waitFor(page::isFinishing);
        assertEquals("听书的猫", UserInfoManager.getInstance().getNickname(page));
        waitFor(() -> "听书的猫".equals(((TextView) home.findViewById(R.id.tv_nickname)).getText().toString()));
    }
}
