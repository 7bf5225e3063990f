package com.torlebex.qmreader.commonvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsavel.backend.LocalBackend;
import com.qm.configcenter.ConfigCenterApi;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsAdapter;
import com.torlebex.qmreader.bookshelf.model.cloud.CloudBookRecordHelper;
import com.torlebex.qmreader.bookshelf.ui.BookshelfPagesTest;
import com.torlebex.qmreader.bookshelf.ui.VoiceDownloadFragment;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmreader.reader.db.interfaces.IKMBookDBProvider;
import com.torlebex.qmreader.commonvoice.ui.fragment.VoicePlayerFragment;
import com.torlebex.qmreader.voice.service.VoiceService;
import com.torlebex.qmres.loading.LoadingViewManager;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.ApiServiceFactory;
import unnamed.BaseVoiceChapterDownloadManager;
import unnamed.UserInfoManager;
import unnamed.VoicePlayer;

/** The listening page as a book row opens it (extra IVB), with the app's voice service bound. */
@RunWith(RobolectricTestRunner.class)
public class CommonVoiceActivityV2Test {
    private LocalBackend backend;
    private ActivityController<CommonVoiceActivityV2> page;

    @Before
    public void start() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        VoiceService service = Robolectric.buildService(VoiceService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VoiceService.class), service.onBind(new Intent()));
    }

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        UserInfoManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), "");
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }

    /** An audio book opens the player page, which binds the voice service and shows the album. */
    @Test
    public void anAudioBookOpensThePlayer() {
        VoicePlayerFragment fragment = open();
        waitUntil(() -> "第1集".contentEquals(((TextView) fragment.getView().findViewById(R.id.free_tag_icon)).getText()));
        assertFalse(page.get().isFinishing());
        assertEquals("长安夜话", ((TextView) fragment.getView().findViewById(R.id.voice_type)).getText().toString());
        assertFalse(LoadingViewManager.hasLoadingView());
    }

    /** In captions mode the expand button opens the captions full screen (the captions mode saved as 2). */
    @Test
    public void theCaptionsExpandButtonOpensFullScreenCaptions() {
        VoicePlayerFragment fragment = open();
        View showCaptions = fragment.getView().findViewById(R.id.show_captions_button);
        waitUntil(() -> fragment.getPlayerController().isPlaying());
        click(showCaptions);
        View expand = fragment.getView().findViewById(R.id.captions_mode_expand_button);
        waitUntil(expand::isShown);
        assertFalse(fragment.isCaptionsMode());
        click(expand);
        assertTrue(fragment.isCaptionsMode());
        assertEquals(2, fragment.voiceViewModel.getCaptionsMode());
    }

    /**
     * In captions mode the playing chapter's captions show and their highlight follows playback; a tapped line seeks
     * to its start; the back-to-cover button leaves the mode and the captions button enters it again; the next chapter
     * shows its own captions.
     */
    @Test
    public void anAlbumsCaptionsFollowPlaybackSeekAndChangeWithTheChapter() {
        VoicePlayerFragment fragment = open();
        View showCaptions = fragment.getView().findViewById(R.id.show_captions_button);
        waitUntil(() -> fragment.getPlayerController().isPlaying());
        click(showCaptions);
        AlbumCaptionsAdapter captions = fragment.getCaptionsAdapter();
        waitUntil(() -> captions.getItemCount() == 5 && captions.getCurrentParagraph() >= 0);
        assertEquals("第1集", captions.getData().get(0).getText());
        int highlighted = captions.getCurrentParagraph();
        waitUntil(() -> captions.getCurrentParagraph() > highlighted);

        click(find(fragment.getView(), "故事，就从这里开始。"));
        assertEquals(12_000, fragment.seekBar.getProgress());
        assertEquals(4, captions.getCurrentParagraph());

        click(fragment.backToCoverButton);
        assertFalse(fragment.captionsModeShown);
        click(showCaptions);
        assertTrue(fragment.captionsModeShown);

        click(fragment.getView().findViewById(R.id.activity_voice_next_chapter));
        waitUntil(() -> captions.getItemCount() == 5 && "第2集".equals(captions.getData().get(0).getText()));
    }

    /**
     * The album's first chapter plays and its progress moves; play pauses it; the next chapter plays from its start;
     * a paid chapter chosen in the catalogue does not play for a user who is not VIP, who is told so.
     */
    @Test
    public void playsPausesMovesOnAndStopsAtAPaidChapter() {
        VoicePlayerFragment fragment = open();
        VoicePlayer player = fragment.getPlayerController();
        waitUntil(() -> player.isPlaying() && player.getProgress() > 1000);
        assertEquals("1", player.getChapterId());

        click(fragment.getView().findViewById(R.id.activity_voice_play));
        long paused = player.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(player.isPlaying());
        assertEquals(paused, player.getProgress());

        click(fragment.getView().findViewById(R.id.activity_voice_next_chapter));
        waitUntil(() -> "2".equals(player.getChapterId()) && player.isPlaying());
        assertTrue(player.getProgress() < paused);

        click(fragment.getView().findViewById(R.id.activity_voice_chapter));
        find(fragment.requireActivity().getWindow().getDecorView(), "第6集 [VIP]").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("6", player.getChapterId());
        assertFalse(player.isPlaying());
        assertNotNull(find(fragment.requireActivity().getWindow().getDecorView(), "本章为VIP章节，开通VIP后可收听"));
    }

    /** Near the start −15 s goes back to 0; paused there, +15 s moves to 15 s. */
    @Test
    public void fifteenSecondsForwardFromThePausedStartMovesThere() {
        VoicePlayerFragment fragment = open();
        VoicePlayer player = fragment.getPlayerController();
        waitUntil(() -> player.isPlaying() && player.getProgress() > 1000);
        click(fragment.getView().findViewById(R.id.activity_voice_play));
        click(fragment.getView().findViewById(R.id.activity_voice_back));
        click(fragment.getView().findViewById(R.id.activity_voice_play));
        click(fragment.getView().findViewById(R.id.activity_voice_forward));
        assertEquals(15_000, fragment.seekBar.getProgress());
        assertEquals(15_000, player.getProgress());
    }

    /** A 15-minute sleep timer counts down on its label and pauses the player when it runs out. */
    @Test
    public void theSleepTimerPausesThePlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20 * 60_000, 0));
        VoicePlayerFragment fragment = open();
        VoicePlayer player = fragment.getPlayerController();
        waitUntil(player::isPlaying);

        click(fragment.getView().findViewById(R.id.activity_voice_timer));
        find(fragment.requireActivity().getWindow().getDecorView(), "15分钟").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView label = fragment.getView().findViewById(R.id.timing_view);
        assertTrue(label.getText().toString().startsWith("14:5"));
        assertTrue(player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertFalse(player.isPlaying());
        assertEquals("1", player.getChapterId());
    }

    /**
     * A text book is read aloud by the speech engine from its first chapter (the list's cover entry is skipped): it
     * plays, its progress moves and the spoken sentence shows.
     */
    @Test
    public void aTextBookIsReadAloud() {
        KMBook book = new KMBook("1001", "0", "山河旧梦", "林远", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonVoiceActivityV2.class).putExtra("IVB", new CommonBook(book, "1"));
        page = Robolectric.buildActivity(CommonVoiceActivityV2.class, intent).setup();
        waitUntil(() -> player(page.get()) != null && player(page.get()).getPlayerController() != null
                && player(page.get()).getPlayerController().getProgress() > 1000);
        VoicePlayerFragment fragment = player(page.get());
        assertTrue(fragment.getPlayerController().isPlaying());
        assertEquals("1", fragment.getPlayerController().getChapterId());
        assertEquals("夜色渐深，街上的灯一盏一盏亮了起来。", ((TextView) fragment.getView().findViewById(R.id.playing_text)).getText().toString());

        click(fragment.getView().findViewById(R.id.activity_voice_next_chapter));
        click(fragment.getView().findViewById(R.id.activity_voice_play));
        waitUntil(() -> "第2章。".contentEquals(((TextView) fragment.getView().findViewById(R.id.playing_text)).getText()));
        assertFalse(fragment.getPlayerController().isPlaying());
    }

    /**
     * The download button lists the album's chapters: a free one tapped is downloaded into the album's voice folder
     * and the shelf's 下载 page lists it, whose removal deletes it; a paid one is refused to a user who is not VIP.
     */
    @Test
    public void aFreeChapterIsDownloadedAndListedOnTheShelfAPaidOneIsNot() {
        VoicePlayerFragment fragment = open();
        View screen = fragment.requireActivity().getWindow().getDecorView();
        waitUntil(() -> "第1集".contentEquals(((TextView) fragment.getView().findViewById(R.id.free_tag_icon)).getText()));
        click(fragment.getView().findViewById(R.id.chapter_download_button));
        find(screen, "第2集  下载").performClick();
        find(screen, "第6集 [VIP]  下载").performClick();
        waitUntil(() -> find(screen, "第2集  已下载") != null);
        assertNotNull(find(screen, "第6集 [VIP]  下载"));
        File audio = new File(BaseVoiceChapterDownloadManager.getVoiceDir("1003", "3", "1003"), "2");
        assertTrue(audio.length() > 0);

        BookshelfPagesTest.Host shelf = Robolectric.buildActivity(BookshelfPagesTest.Host.class).setup().get();
        shelf.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VoiceDownloadFragment()).commitNow();
        View list = shelf.findViewById(R.id.shelf_page_list);
        waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            return find(list, "长安夜话 · 第2集") != null && find(list, "已下载") != null && ((ViewGroup) list).getChildCount() == 1;
        });

        shelf.findViewById(R.id.shelf_page_edit).performClick();
        ((ViewGroup) list).getChildAt(0).performClick();
        shelf.findViewById(R.id.bookshelf_group_fragment_del).performClick();
        waitUntil(() -> !audio.exists() && ReaderDBHelper.getInstance().getKMBookDBProvider().queryAllTasks().blockingFirst().isEmpty());
    }

    /**
     * What is listened to is kept: a logged-in user's album, put on the shelf in the player and paused in its second
     * chapter, is on the user's listening records (听过) and its shelf record at that chapter; the player opened again
     * says 已加入书架 and goes on from that chapter and position; and the next sync takes the listening to the cloud.
     */
    @Test
    public void aListenedAlbumIsKeptResumedAndSynced() {
        UserInfoManager.getInstance().setUserId(RuntimeEnvironment.getApplication(), "12345");
        ConfigCenterApi.requestConfig("reader_client");
        VoicePlayerFragment fragment = open();
        VoicePlayer player = fragment.getPlayerController();
        waitUntil(player::isPlaying);
        click(fragment.getView().findViewById(R.id.activity_voice_add_shelf_button));
        click(fragment.getView().findViewById(R.id.activity_voice_next_chapter));
        waitUntil(() -> "2".equals(player.getChapterId()) && player.getProgress() > 6000);
        click(fragment.getView().findViewById(R.id.activity_voice_play));
        long left = player.getProgress();
        page.pause().stop().destroy();

        IKMBookDBProvider db = ReaderDBHelper.getInstance().getKMBookDBProvider();
        waitUntil(() -> db.queryAllAudioHistories("12345").blockingFirst().stream().anyMatch(history ->
                "第2集".equals(history.getAlbumChapterName()) && history.getAlbumProgress().equals(String.valueOf(left / 1000)))
                && "第2集".equals(db.queryAllAudioBooks().blockingFirst().get(0).getAlbumChapterName()));

        VoicePlayerFragment reopened = open();
        waitUntil(() -> "2".equals(player.getChapterId()) && player.isPlaying() && player.getProgress() > 0);
        assertTrue(player.getProgress() >= left / 1000 * 1000);
        assertEquals("已加入书架", ((TextView) reopened.getView().findViewById(R.id.activity_voice_shelf)).getText().toString());

        waitUntil(() -> ConfigCenterApi.getConfig("reader_client/browsing_percent", Integer.class, 0) == 100);
        CloudBookRecordHelper.getInstance().pushAndPullRecords(false, "test");
        waitUntil(() -> cloudHistory().contains("\"1003\"") && cloudHistory().contains("第2集"));
    }

    private String cloudHistory() {
        try (InputStream in = new URL(backend.url() + "/api/v1/browsing/list?cache_ver=0").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private VoicePlayerFragment open() {
        AudioBook album = new AudioBook("1003", "长安夜话");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonVoiceActivityV2.class).putExtra("IVB", new CommonBook(album));
        page = Robolectric.buildActivity(CommonVoiceActivityV2.class, intent).setup();
        waitUntil(() -> player(page.get()) != null && player(page.get()).getPlayerController() != null);
        return player(page.get());
    }

    /** A tap as a user makes it, past the page's guard against double taps (500 ms). */
    private static void click(View view) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static View find(View view, String text) {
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

    private static VoicePlayerFragment player(CommonVoiceActivityV2 activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VoicePlayerFragment) {
                return (VoicePlayerFragment) fragment;
            }
        }
        return null;
    }

    /** Runs the main looper in step with the clock until condition holds (10 s at most), and asserts it. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
