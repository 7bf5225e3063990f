/*
 * Robolectric tests of the audio book player page, run against a local backend whose address is
 * put in the API base URL property. start() fakes a three-minute media file, hands the page a real
 * VoiceService binder, opens the page with one audio book and steps the main looper until the
 * player fragment and its player exist. Each test then reaches the fragment's internals through
 * its static access methods and dialog helper, drives taps or configs, and reads dialog text
 * through shown(). stop() undoes setup in reverse order, so neither the property nor the backend
 * outlives a test.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsavel.backend.LocalBackend;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.CommonVoiceActivityV2;
import com.torlebex.qmreader.voice.service.VoiceService;
import com.torlebex.qmuser.view.PersonalizationNotifyVoiceActivity;
import com.torlebex.qmutil.devices.KMScreenUtil;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import unnamed.ApiServiceFactory;
import unnamed.ConfirmDialog;
import unnamed.FreeTimeDialog;
import unnamed.ListenMoreSettingDialog;
import unnamed.MeanwhilePlayTipDialog;
import unnamed.PlayerPreferences;
import unnamed.SkipSettingsDialog;
import unnamed.UserInfoManager;
import unnamed.VoicePlayer;

/** The listening player's free time, VIP prompts and settings sheets, on the page as an audio book opens it. */
@RunWith(RobolectricTestRunner.class)
public class VoicePlayerFreeTimeTest {
    /**
     * Fresh for every test: started in start() and stopped last in stop().
     */
    private LocalBackend backend;
    private ActivityController<CommonVoiceActivityV2> page;
    /**
     * Found in the activity's fragment manager by start(); every test relies on it being set.
     */
    private VoicePlayerFragment fragment;

    @Before
    public void start() throws Exception {
        backend = LocalBackend.start(0);
        // Set before the page is built, so the address is in place for anything read while the
        // page starts; stop() clears it.
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
        // Every source reports a duration of 180000 ms (three minutes) and no preparation delay,
        // so playback can begin and progress without real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        // Robolectric does not bind real services, so this instance's binder is registered for the
        // VoiceService component and bindService calls from the page receive it.
        VoiceService service = Robolectric.buildService(VoiceService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VoiceService.class), service.onBind(new Intent()));
        // The page opens the book passed under the IVB extra, here an audio book with id 1003.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonVoiceActivityV2.class)
                .putExtra("IVB", new CommonBook(new AudioBook("1003", "长安夜话")));
        // setup() takes the activity through create, start, resume and visible.
        page = Robolectric.buildActivity(CommonVoiceActivityV2.class, intent).setup();
        // The fragment and its player may only appear after posted work runs, so the looper is
        // stepped until both exist; waitUntil fails the test if that time limit passes first.
        waitUntil(() -> {
            for (Fragment each : page.get().getSupportFragmentManager().getFragments()) {
                if (each instanceof VoicePlayerFragment) {
                    fragment = (VoicePlayerFragment) each;
                }
            }
            return fragment != null && VoicePlayerFragment.getVoicePlayer(fragment) != null;
        });
    }

    /**
     * Checks the condition, then advances the main looper by 100 ms of looper time, until the
     * condition holds or 10 seconds of wall-clock time pass. The limit is in real time while each
     * step is looper time, so how many steps fit depends on how fast each runs; a condition met
     * after three steps has seen 300 ms of looper time.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Asked once more, so a condition that turns true on the last step still passes; the
        // condition is called many times and must tolerate repeats, as the fragment search in
        // start() does.
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void stop() {
        // The page goes first, while the backend is still up, then the property and the backend.
        page.pause().stop().destroy();
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }

    /**
     * Reads the text of a text view inside the dialog's view; an id not in that view gives null
     * and so a NullPointerException.
     */
    private String shown(AbstractCustomDialog dialog, int id) {
        return ((TextView) dialog.mDialogView.findViewById(id)).getText().toString();
    }

    /** The day's gift (config in milliseconds) is kept as free time and told in its dialog, once a day. */
    @Test
    public void theDaysGiftShowsOnceADay() {
        // Configs are in milliseconds: 1800000 is 30 minutes, the gift in the title, and 600000 is
        // 10 minutes, the reward named on the confirm button.
        HashMap<String, String> configs = new HashMap<>();
        configs.put("ALBUM_FREE_GIVE_TIME", "1800000");
        configs.put("ALBUM_REWARD_GIVE_TIME", "600000");
        // The first call of the day shows the FreeTimeDialog and returns true.
        assertTrue(VoicePlayerFragment.accessTryShowFreeTimeGift(fragment, configs, true));
        FreeTimeDialog dialog = VoicePlayerFragment.getDialogHelper(fragment).getDialog(FreeTimeDialog.class);
        assertTrue(dialog.isShow());
        assertEquals("今日赠送30分钟免费听书时长", shown(dialog, R.id.voice_prompt_title));
        assertEquals("看视频再领10分钟", shown(dialog, R.id.voice_prompt_confirm));
        // The gift is kept as free time in the same milliseconds as the config.
        assertEquals(1800000L, PlayerPreferences.getInstance().getNewUserFreeTime());
        // A second call with the same configs on the same day returns false.
        assertFalse(VoicePlayerFragment.accessTryShowFreeTimeGift(fragment, configs, true));
    }

    /** The free-time ball shows just under the title bar once the page has loaded and faded its background. */
    @Test
    public void theFreeTimeBallShowsUnderTheTitleBar() {
        // The ball view appears only after the page has loaded, so it is waited for rather than
        // read at once.
        waitUntil(() -> VoicePlayerFragment.accessGetFreeTimeBallManager(fragment).getBallView() != null);
        TextView ball = VoicePlayerFragment.accessGetFreeTimeBallManager(fragment).getBallView();
        // The top margin is compared in pixels with the title bar height dimension.
        assertEquals(KMScreenUtil.getDimensPx(page.get(), R.dimen.km_ui_title_bar_height),
                ((FrameLayout.LayoutParams) ball.getLayoutParams()).topMargin);
    }

    /** A user who is not VIP is stopped once the free time is used up, and offered VIP; a VIP listens on. */
    @Test
    public void theFreeTimeStopsAUserWhoIsNotVip() {
        VoicePlayer player = VoicePlayerFragment.getVoicePlayer(fragment);
        waitUntil(player::isPlaying);
        // The remaining time is divided by 1000 before being consumed, so it is passed in seconds:
        // 1800000 remaining becomes 1800, and a part below one second is dropped by the integer
        // division.
        PlayerPreferences.getInstance().consumeFreeTime(PlayerPreferences.getInstance().getRemainingFreeTime() / 1000);
        // Playback stopping on its own is the sign that the used-up free time was noticed.
        waitUntil(() -> !player.isPlaying());
        ConfirmDialog dialog = VoicePlayerFragment.getDialogHelper(fragment).getDialog(ConfirmDialog.class);
        assertTrue(dialog.isShow());
        assertEquals("今日免费听书时长已用完，开通VIP可继续畅听", shown(dialog, R.id.voice_prompt_content));

        // With the user marked VIP by the value "1", resuming must keep playing past the used-up
        // free time.
        UserInfoManager.getInstance().setVip(RuntimeEnvironment.getApplication(), "1");
        player.resume();
        long from = player.getProgress();
        // Three seconds of looper time must both leave the player playing and move its progress
        // forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.isPlaying());
        assertTrue(player.getProgress() > from);
    }

    /** More, then skip opening and ending: a tap on each row takes the next choice, and the album keeps them. */
    @Test
    public void theMoreSheetSetsTheAlbumsSkippedOpeningAndEnding() throws Exception {
        VoicePlayer player = VoicePlayerFragment.getVoicePlayer(fragment);
        waitUntil(player::isPlaying);
        Thread.sleep(600);
        fragment.getView().findViewById(R.id.player_more_button).performClick();
        ListenMoreSettingDialog more = VoicePlayerFragment.getDialogHelper(fragment).getDialog(ListenMoreSettingDialog.class);
        more.mDialogView.findViewById(R.id.skip_opening_click_area).performClick();
        SkipSettingsDialog skip = VoicePlayerFragment.getDialogHelper(fragment).getDialog(SkipSettingsDialog.class);
        // One tap on the opening row and two on the ending row; the asserts below show one tap
        // gives 15 seconds and two give 30.
        skip.mDialogView.findViewById(R.id.skip_opening).performClick();
        skip.mDialogView.findViewById(R.id.skip_ending).performClick();
        skip.mDialogView.findViewById(R.id.skip_ending).performClick();
        assertEquals("跳过片头：15秒", shown(skip, R.id.skip_opening));
        // Confirming closes the sheet, and both choices are then read back from the album's audio
        // book through the player.
        skip.mDialogView.findViewById(R.id.skip_confirm).performClick();
        assertFalse(skip.isShow());
        assertEquals(15, player.getCommonBook().getAudioBook().getSkipOpeningDuration());
        assertEquals(30, player.getCommonBook().getAudioBook().getSkipEndingDuration());
    }

    /** More: playing alongside other apps is turned on only through its tip; the voice row opens the prompt voices. */
    @Test
    public void theMoreSheetAllowsPlayingAlongsideOtherAppsAfterItsTip() {
        fragment.getView().findViewById(R.id.player_more_button).performClick();
        ListenMoreSettingDialog more = VoicePlayerFragment.getDialogHelper(fragment).getDialog(ListenMoreSettingDialog.class);
        // The first tap does not turn the switch on; it stays off and the tip dialog opens
        // instead.
        more.meanwhilePlaySwitch.performClick();
        assertFalse(more.meanwhilePlaySwitch.isChecked());
        MeanwhilePlayTipDialog tip = VoicePlayerFragment.getDialogHelper(fragment).getDialog(MeanwhilePlayTipDialog.class);
        // Confirming the tip is what turns on both the switch and the view model's setting.
        tip.mDialogView.findViewById(R.id.voice_prompt_confirm).performClick();
        assertTrue(more.meanwhilePlaySwitch.isChecked());
        assertTrue(more.viewModel.isMeanwhilePlayEnabled());

        // getNextStartedActivity returns the intent Robolectric recorded for the latest start,
        // which names the activity the voice row opened.
        more.voiceSettingLayout.performClick();
        assertEquals(PersonalizationNotifyVoiceActivity.class.getName(),
                shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Play refused for the free time offers VIP; another failure is only told. */
    @Test
    public void aRefusalForFreeTimeOffersVip() {
        // Type TYPE_FREE_TIME_OUT with code 13: the text offers VIP and does not show the code.
        VoicePlayerFragment.accessShowConfirmDialog(fragment, ConfirmDialog.TYPE_FREE_TIME_OUT, 13);
        ConfirmDialog dialog = VoicePlayerFragment.getDialogHelper(fragment).getDialog(ConfirmDialog.class);
        assertEquals("今日免费听书时长已用完，开通VIP可继续畅听", shown(dialog, R.id.voice_prompt_content));
        assertEquals("开通VIP", shown(dialog, R.id.voice_prompt_confirm));
        // Type 7 with code 3 on the same dialog instance: the code appears in brackets in the text
        // and the button only acknowledges.
        VoicePlayerFragment.accessShowConfirmDialog(fragment, 7, 3);
        assertEquals("播放失败（3），请稍后重试", shown(dialog, R.id.voice_prompt_content));
        assertEquals("我知道了", shown(dialog, R.id.voice_prompt_confirm));
    }
}
