package com.torlebex.qmuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import com.torlebex.qmuser.view.BindNewPhoneActivity;
import com.torlebex.qmuser.view.VerificationCodeActivity;
import com.torlebex.qmuser.view.VerifyPhoneActivity;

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
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ApiServiceFactory;
import unnamed.AppContext;
import unnamed.FastClickUtil;
import unnamed.RoutePaths;
import unnamed.SharedPrefsHelper;
import unnamed.SwitchConfig;
import unnamed.UserAccountUtils;
import unnamed.UserInfoManager;

/**
 * The login page as the mine tab opens it, with one-click login switched on and the carrier SDK stand-in
 * (no SIM), against the backend stand-in, whose codes are read from its log line as a user reads the SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /** A number of its own for each test: the code cooldown is kept per number across tests. */
    private static int tests;
    private final String phone = "1380000" + (1234 + tests++);
    private LocalBackend backend;
    private HomeActivity home;
    private final ByteArrayOutputStream sms = new ByteArrayOutputStream();
    private PrintStream stdout;

    @Before
    public void setUp() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
        SharedPrefsHelper.getInstance().getPrefs(AppContext.getContext()).putString(SwitchConfig.KEY_ONE_CLICK_LOGIN, "1");
        SharedPrefsHelper.getInstance().getPrefs(AppContext.getContext()).putString(SwitchConfig.KEY_AUTH, "1");
        UserAccountUtils.logout();
        stdout = System.out;
        System.setOut(new PrintStream(sms, true));
    }

    @After
    public void tearDown() {
        UserAccountUtils.logout();
        System.setOut(stdout);
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }

    /** One-click login is on but the carrier finds no SIM: after the number fetch fails the phone page shows. */
    @Test
    public void oneClickUnavailableShowsThePhonePage() {
        LoginActivity login = openLogin();
        assertEquals(LoginActivity.PHONE_LOGIN_PAGE_INDEX, login.viewPager.getCurrentItem());
        assertEquals(View.GONE, login.coverView.getVisibility());
        assertTrue(login.findViewById(R.id.login_msg_phone_et).isShown());
    }

    /** A number the code refuses sends no code: the button stops waiting and a toast asks for a right number. */
    @Test
    public void invalidNumberSendsNoCode() {
        LoginActivity login = openLogin();
        type(login, "1380000");
        tick(login);
        tap(login.findViewById(R.id.get_verify_code));
        idle(500);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.get_verify_code)).getText().toString());
        assertEquals("", sms.toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** An unticked agreement box opens the privacy dialog first; agreeing sends the code. */
    @Test
    public void untickedBoxAsksForAgreementFirst() {
        LoginActivity login = openLogin();
        type(login, phone);
        tap(login.findViewById(R.id.get_verify_code));
        idle(200);
        assertTrue(login.getDialogHelper().isDialogShow());
        assertEquals("", sms.toString());
        tap(login.findViewById(R.id.common_ui_dialog_btn_tv_right));
        waitUntil(() -> sms.toString().contains("验证码"));
        assertTrue(login.findViewById(R.id.iv_policy_check).isSelected());
    }

    /**
     * A valid number gets a code; the code page opens with the countdown; the right code logs the user in and the
     * mine tab shows the user.
     */
    @Test
    public void rightCodeLogsIn() {
        LoginActivity login = openLogin();
        VerificationCodeActivity codePage = requestCode(login);
        assertEquals("60秒后重新获取", ((TextView) codePage.findViewById(R.id.tv_get_vercode)).getText().toString());
        assertFalse(codePage.findViewById(R.id.tv_get_vercode).isEnabled());
        idle(2000);
        assertEquals("58秒后重新获取", ((TextView) codePage.findViewById(R.id.tv_get_vercode)).getText().toString());

        ((EditText) codePage.findViewById(R.id.et_input_vercode)).setText(code());
        tap(codePage.findViewById(R.id.btn_code_login));
        waitUntil(codePage::isFinishing);
        assertTrue(UserInfoManager.getInstance().hasUserId());
        assertEquals("书友" + phone.substring(7), UserInfoManager.getInstance().getNickname(AppContext.getContext()));
        assertTrue(login.isFinishing());
        waitUntil(() -> ("书友" + phone.substring(7)).contentEquals(((TextView) home.findViewById(R.id.tv_nickname)).getText()));
    }

    /** A number that got a code a moment ago gets no second one within the minute. */
    @Test
    public void aSecondCodeWaitsAMinute() {
        LoginActivity login = openLogin();
        requestCode(login);
        sms.reset();
        tap(login.findViewById(R.id.get_verify_code));
        idle(500);
        assertEquals("验证码已发送，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("", sms.toString());
    }

    /** When the countdown ends the code page can ask for a new code, which starts it again. */
    @Test
    public void theCountdownEndsAndANewCodeCanBeAskedFor() {
        VerificationCodeActivity codePage = requestCode(openLogin());
        TextView getCode = codePage.findViewById(R.id.tv_get_vercode);
        idle(60_000);
        assertEquals("重新获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        sms.reset();
        tap(getCode);
        waitUntil(() -> code() != null && !getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
    }

    /** A wrong code is refused with the backend's reason and nobody is logged in. */
    @Test
    public void wrongCodeShowsTheBackendsError() {
        LoginActivity login = openLogin();
        VerificationCodeActivity codePage = requestCode(login);
        String wrong = code().equals("000000") ? "111111" : "000000";
        ((EditText) codePage.findViewById(R.id.et_input_vercode)).setText(wrong);
        tap(codePage.findViewById(R.id.btn_code_login));
        waitUntil(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(codePage.isFinishing());
        assertFalse(UserInfoManager.getInstance().hasUserId());
    }

    /**
     * Rebinding: the code sent to the bound phone is checked, then the new number is bound and
     * becomes the user's phone. The page that opens it (account and security) is not in the first commit.
     */
    @Test
    public void rebindingChecksTheOldPhoneThenBindsTheNewOne() {
        logIn(openLogin());
        sms.reset();
        String newPhone = "1390000" + phone.substring(7);
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class).setup().get();
        assertEquals("138****" + phone.substring(7), ((TextView) verify.findViewById(R.id.et_input_phone_number_text)).getText().toString());
        tap(verify.findViewById(R.id.tv_get_vercode));
        waitUntil(() -> code() != null);
        ((EditText) verify.findViewById(R.id.et_input_vercode)).setText(code());
        tap(verify.findViewById(R.id.confirm_bind_btn));
        Intent[] started = new Intent[1];
        waitUntil(() -> started[0] != null || (started[0] = shadowOf(verify).getNextStartedActivity()) != null);
        BindNewPhoneActivity bind = Robolectric.buildActivity(BindNewPhoneActivity.class, started[0]).setup().get();
        ((EditText) bind.findViewById(R.id.et_new_phone)).setText(newPhone);
        tap(bind.findViewById(R.id.btn_bind_new_phone));
        waitUntil(bind::isFinishing);
        assertTrue(verify.isFinishing());
        assertEquals(newPhone, UserInfoManager.getInstance().getPhone(AppContext.getContext()));
    }

    private void logIn(LoginActivity login) {
        VerificationCodeActivity codePage = requestCode(login);
        ((EditText) codePage.findViewById(R.id.et_input_vercode)).setText(code());
        tap(codePage.findViewById(R.id.btn_code_login));
        waitUntil(codePage::isFinishing);
    }

    /** The mine tab's header, logged out, opens the login page. */
    private LoginActivity openLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(RoutePaths.MainRoutes.HOME_PAGE_EXTRA, 3);
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitUntil(() -> home.findViewById(R.id.tv_nickname) != null && home.findViewById(R.id.tv_nickname).isShown());
        tap((View) home.findViewById(R.id.tv_nickname).getParent());
        Intent[] started = new Intent[1];
        waitUntil(() -> started[0] != null || (started[0] = shadowOf(home).getNextStartedActivity()) != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
        waitUntil(() -> login.viewPager.getCurrentItem() == LoginActivity.PHONE_LOGIN_PAGE_INDEX);
        idle(100);
        return login;
    }

    private VerificationCodeActivity requestCode(LoginActivity login) {
        type(login, phone);
        tick(login);
        tap(login.findViewById(R.id.get_verify_code));
        Intent[] started = new Intent[1];
        waitUntil(() -> started[0] != null || (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(VerificationCodeActivity.class.getName(), started[0].getComponent().getClassName());
        assertNotNull(code());
        return Robolectric.buildActivity(VerificationCodeActivity.class, started[0]).setup().get();
    }

    private String code() {
        Matcher matcher = Pattern.compile("\\[SMS] 138\\*\\*\\*\\*" + phone.substring(7) + ": 验证码 (\\d{6})").matcher(sms.toString());
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    private static void type(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.login_msg_phone_et)).setText(phone);
    }

    private static void tick(LoginActivity login) {
        tap(login.findViewById(R.id.iv_policy_check));
    }

    private static void tap(View view) {
        FastClickUtil.lastClickTime = 0;
        assertTrue(view.performClick());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper in step with the clock until the condition holds (requests run on an io thread). */
    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(10);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
