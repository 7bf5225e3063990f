/*
 * Opens the level description page through its route, with a percent-encoded url parameter, and
 * checks that the route starts that activity. It then builds the activity from the started intent
 * and checks its title text and that its web view loaded the decoded address.
 */
package com.km.app.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.dalsavel.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.HomeDialogManager;
import unnamed.RoutePaths;

@RunWith(RobolectricTestRunner.class)
public class LevelDescriptionActivityTest {

    @Test
    public void opensByItsRouteAndShowsTheUrlPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The url parameter is percent-encoded; the page must load it decoded.
        HomeDialogManager.getInstance().handUri(app, RoutePaths.MainRoutes.LEVEL_DESC_URI + "?url=http%3A%2F%2F127.0.0.1%2Flevel");
        // Reads the activity start that handUri asked the application for.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LevelDescriptionActivity.class.getName(), started.getComponent().getClassName());

        // Building from the recorded intent hands the activity the extras the route set.
        ActivityController<LevelDescriptionActivity> controller = Robolectric.buildActivity(LevelDescriptionActivity.class, started).setup();
        LevelDescriptionActivity page = controller.get();
        LevelDescriptionActivity.InnerWebFragment web = page.webFragment;
        assertEquals(app.getString(R.string.user_level_des), web.titleBar.getCenterNameView().getText().toString());
        // The WebView shadow records the last address passed to loadUrl.
        assertEquals("http://127.0.0.1/level", shadowOf((WebView) web.mWebContainer.getView()).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }
}
