/*
 * Starts the ad web page the way callers do, through launch from a plain host activity, then
 * builds the activity from the intent launch fired. The shadow WebView records the loaded URL and
 * exposes the chrome client, through which the test delivers titles by hand.
 */
package com.torlebex.qmad.qmsdk.adapter.shengtian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad's web page opens its link and takes the page's title as its own. */
@RunWith(RobolectricTestRunner.class)
public class ShengTianWebActivityTest {

    @Test
    public void opensLinkAndShowsPageTitle() {
        Activity ad = Robolectric.buildActivity(Activity.class).setup().get();
        ShengTianWebActivity.launch(ad, "https://ads.example/landing");
        Intent started = shadowOf(ad).getNextStartedActivity();
        ShengTianWebActivity activity = Robolectric.buildActivity(ShengTianWebActivity.class, started).setup().get();

        WebView webView = activity.qmAdWebContainer.getWebView();
        assertEquals("https://ads.example/landing", shadowOf(webView).getLastLoadedUrl());
        // onReceivedTitle is called directly, because Robolectric's WebView loads no page and
        // reports no title on its own.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Landing page");
        assertEquals("Landing page", activity.qmAdWebContainer.getTitleTextView().getText().toString());
        // An empty title leaves the earlier one in the title view.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "");
        assertEquals("Landing page", activity.qmAdWebContainer.getTitleTextView().getText().toString());
    }
}
