/*
 * Opens ShakeInterceptDialogActivity for a quick app twice. Each time it checks that back leaves
 * the dialog up and the page open, then that a button closes the page. The negative button
 * finishes with jumpAllowed false; the positive one sets jumpAllowed true and also finishes.
 */
package com.torlebex.qmapp.amshook.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The ad-jump dialog can be left only through its buttons; each one closes the page. */
@RunWith(RobolectricTestRunner.class)
public class ShakeInterceptDialogActivityTest {

    /**
     * Shared opening steps, back-press check included, so both cases start from the same showing
     * dialog.
     */
    private ShakeInterceptDialogActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShakeInterceptDialogActivity.class)
                .putExtra("isQuickIntercept", true).putExtra("quickAppName", "quick app");
        ActivityController<ShakeInterceptDialogActivity> controller =
                Robolectric.buildActivity(ShakeInterceptDialogActivity.class, intent).setup();
        ShakeInterceptDialogActivity activity = controller.get();
        assertTrue(activity.dialog.isShowing());
        // Back is pressed on the activity itself. The dialog still showing and isFinishing being
        // false show that the press changes nothing.
        activity.onBackPressed();
        assertTrue(activity.dialog.isShowing());
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void eachButtonClosesThePage() {
        ShakeInterceptDialogActivity refused = open();
        refused.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets any work the click posted run before the page's state is read.
        ShadowLooper.idleMainLooper();
        assertTrue(refused.isFinishing());
        assertFalse(refused.jumpAllowed);

        // With no start held back by the hook, allowing closes the page through its error path.
        ShakeInterceptDialogActivity allowed = open();
        allowed.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(allowed.isFinishing());
        assertTrue(allowed.jumpAllowed);
    }
}
