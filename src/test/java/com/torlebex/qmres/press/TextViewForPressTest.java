/*
 * Checks the pressed-state dimming of TextViewForPress by feeding it real MotionEvents. A down or
 * a move leaves alpha at 0.7, and a cancel restores it to 1. A press alpha of 1 or of -0.5 leaves
 * alpha unchanged, whether the press comes through touch or through handlePress.
 */
package com.torlebex.qmres.press;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import com.dalsavel.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextViewForPressTest {

    /**
     * Builds a one-off event at (1,1), using the current uptime as both the down time and the
     * event time. It hands the event straight to onTouchEvent, then recycles it, since obtained
     * events come from a shared pool.
     */
    private static void touch(TextViewForPress view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 1f, 1f, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static TextViewForPress newView() {
        Application app = RuntimeEnvironment.getApplication();
        // The view is built on the application context wrapped with AppTheme, so theme attributes
        // resolve as they do in the app.
        return new TextViewForPress(new ContextThemeWrapper(app, R.style.AppTheme));
    }

    @Test
    public void pressDimsAndReleaseRestores() {
        TextViewForPress view = newView();
        touch(view, MotionEvent.ACTION_DOWN);
        // A delta of 0 demands exactly 0.7, not a nearby value.
        assertEquals(0.7f, view.getAlpha(), 0f);
        touch(view, MotionEvent.ACTION_MOVE);
        assertEquals(0.7f, view.getAlpha(), 0f);
        // A cancel ends the press and must bring the view back to full opacity.
        touch(view, MotionEvent.ACTION_CANCEL);
        assertEquals(1f, view.getAlpha(), 0f);
    }

    @Test
    public void pressAlphaOutOfRangeLeavesAlphaAlone() {
        TextViewForPress view = newView();
        view.setPressAlpha(1f);
        touch(view, MotionEvent.ACTION_DOWN);
        assertEquals(1f, view.getAlpha(), 0f);
        // The negative value is tried through handlePress directly, with no touch dispatch
        // involved.
        view.setPressAlpha(-0.5f);
        view.handlePress(true);
        assertEquals(1f, view.getAlpha(), 0f);
    }
}
