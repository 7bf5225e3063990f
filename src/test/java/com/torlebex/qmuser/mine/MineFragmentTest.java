/*
 * Checks the home screen's mine tab, index 3, against a fresh LocalBackend per test reached
 * through km.base.url. showMine builds HomeActivity and clicks that tab. waitFor then pumps the
 * main looper until a text appears or ten seconds pass. It returns the view even on timeout, so
 * each test's own asserts report a failure. The tests cover the guest page, a VIP state set on the
 * backend, the history row, a stopped backend, a local user the server drops, and logout after a
 * code login.
 */
package com.torlebex.qmuser.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsavel.backend.LocalBackend;
import com.dalsavel.reader.R;
import com.dalsavel.reader.home.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.torlebex.qmuser.model.UserModel;
import com.torlebex.qmuser.model.request.LoginRequest;
import com.torlebex.qmuser.view.SettingActivity;

import unnamed.FastClickUtil;
import unnamed.HomeDialogManager;
import unnamed.UserAccountUtils;
import unnamed.UserInfoManager;

/**
 * The home's mine tab (index 3), as the home hosts it, with the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private static final int MINE_TAB = 3;
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalBackend backend;
    /**
     * Kept so tearDown can pause, stop and destroy a home a test built. It stays null when a test
     * never opens one.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("km.base.url", backend.url());
        // A click of an earlier test within 500 ms would be dropped as a double click.
        FastClickUtil.lastClickTime = 0;
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        System.clearProperty("km.base.url");
        if (backend != null) {
            backend.stop();
        }
    }

    /** The home on its mine tab, once the tab shows text. */
    private View showMine(String text) throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().tabViews[MINE_TAB].performClick();
        return waitFor(text);
    }

    private View waitFor(String text) throws InterruptedException {
        View page = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The fragment is looked up on every round, since its view may not exist until the
            // tab's transaction runs on the looper.
            page = home.get().getSupportFragmentManager().findFragmentByTag("home_tab_" + MINE_TAB).getView();
            if (texts(page).contains(text)) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // Returns the last view read, even if the text never showed up.
        return page;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A null view yields an empty list, which happens before the fragment has a view.
        if (view == null || view.getVisibility() != View.VISIBLE) {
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

    @Test
    public void showsLoginStateVipCardAndMenuFromBackend() throws Exception {
        List<String> shown = texts(showMine("开通会员"));
        assertTrue(shown.toString(), shown.containsAll(List.of("未登录", "开通会员", "免广告", "听书历史", "设置")));
        assertFalse(UserInfoManager.getInstance().isVip(context));

        // VIP only by this test's own call; the tab fetches its page again each time it shows.
        long expiry = System.currentTimeMillis() / 1000 + 86400;
        backend.setVip(true, expiry);
        // Switching to tab 0 and back makes the mine tab show again, which triggers the fetch that
        // picks up the VIP state.
        home.get().tabViews[0].performClick();
        home.get().tabViews[MINE_TAB].performClick();
        // The expected label turns the expiry back into milliseconds and formats it as yyyy-MM-dd
        // in the JVM's default time zone.
        shown = texts(waitFor("会员 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(expiry * 1000)) + " 到期"));
        assertFalse(shown.toString(), shown.contains("开通会员"));
        assertTrue(UserInfoManager.getInstance().isVip(context));
    }

    @Test
    public void historyMenuSwitchesHomeToBookshelf() throws Exception {
        showMine("听书历史").findViewById(R.id.vg_history).performClick();
        // The history row must switch the home to tab index 1.
        assertEquals(1, HomeDialogManager.getInstance().currentHomeTabIndex());
    }

    @Test
    public void unreachableBackendShowsTheBundledPage() throws Exception {
        backend.stop();
        backend = null;
        // With no backend listening, the tab still shows the guest page and its menu.
        List<String> shown = texts(showMine("开通会员"));
        assertTrue(shown.toString(), shown.containsAll(List.of("未登录", "开通会员", "免广告", "听书历史")));
    }

    @Test
    public void serverLogoutClearsTheLocalUser() throws Exception {
        // A local user id the backend has no session for; showing the tab must clear it.
        UserInfoManager.getInstance().setUserId(context, "42");
        showMine("开通会员");
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
    }

    @Test
    public void menuLogoutShowsTheGuestPage() throws Exception {
        // Logs in with the code the backend sends, keeping the user as the app's login does.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        // The backend prints the code to standard output, so stdout is captured while the code is
        // requested and restored in finally.
        System.setOut(new PrintStream(sms, true));
        UserModel model = new UserModel();
        try {
            model.sendCaptcha("13800002222", "", "0").blockingFirst();
        } finally {
            System.setOut(out);
        }
        LoginRequest request = new LoginRequest();
        request.setPhone("13800002222");
        // Keeps only the six digits after the code label. (?s) lets .* span line breaks in the
        // captured output.
        request.setCode(sms.toString().replaceAll("(?s).*验证码 (\\d{6}).*", "$1"));
        // The login reply is saved before the home is built, so the tab opens already logged in.
        UserAccountUtils.saveUserInfo(model.login(request).blockingFirst(), true);

        View page = showMine("退出登录");
        // The nickname ends with the phone's last four digits, 2222.
        assertTrue(texts(page).contains("书友2222"));
        assertEquals("13800002222", UserAccountUtils.getUserPhoneStatus());
        // The settings page offers the logged-in user its logout row too.
        FastClickUtil.lastClickTime = 0;
        page.findViewById(R.id.vg_settings).performClick();
        ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        assertEquals(View.VISIBLE, settings.get().findViewById(R.id.ll_exit_app).getVisibility());
        settings.pause().stop().destroy();

        FastClickUtil.lastClickTime = 0;
        page.findViewById(R.id.vg_logout).performClick();
        List<String> shown = texts(waitFor("未登录"));
        assertFalse(shown.toString(), shown.contains("退出登录"));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        // Logout must also clear the stored phone, leaving an empty string.
        assertEquals("", UserAccountUtils.getUserPhoneStatus());
    }
}
