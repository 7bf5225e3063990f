package com.torlebex.qmreader.commonvoice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalsavel.backend.LocalBackend;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.ui.fragment.VoicePlayerFragment;
import com.torlebex.qmreader.voice.service.VoiceService;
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

import java.util.function.BooleanSupplier;

import unnamed.ApiServiceFactory;

/** The listening page as a book row opens it (extra IVB), with the app's voice service bound. */
@RunWith(RobolectricTestRunner.class)
public class CommonVoiceActivityV2Test {
    private LocalBackend backend;
    private ActivityController<CommonVoiceActivityV2> page;

    @Before
    public void start() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, backend.url());
        VoiceService service = Robolectric.buildService(VoiceService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VoiceService.class), service.onBind(new Intent()));
    }

    @After
    public void stop() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        System.clearProperty(ApiServiceFactory.BASE_URL_PROPERTY);
        backend.stop();
    }

    /** An audio book opens the player page, which binds the voice service and shows its controls. */
    @Test
    public void anAudioBookOpensThePlayer() {
        AudioBook album = new AudioBook("1003", "长安夜话");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonVoiceActivityV2.class).putExtra("IVB", new CommonBook(album));
        page = Robolectric.buildActivity(CommonVoiceActivityV2.class, intent).setup();
        CommonVoiceActivityV2 activity = page.get();
        waitUntil(() -> player(activity) != null && player(activity).getPlayerController() != null);
        assertTrue(!activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.activity_voice_play));
    }

    private static VoicePlayerFragment player(CommonVoiceActivityV2 activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VoicePlayerFragment) {
                return (VoicePlayerFragment) fragment;
            }
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
