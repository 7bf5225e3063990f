/*
 * Keeps a free-time TextView on the activity's content frame and redraws it from a stored
 * millisecond count. showBall creates the view once and stores the time. startCountDown schedules
 * tick on the main thread, and each tick subtracts a second, redraws and reschedules until zero.
 * stopCountDown cancels any pending tick. The other update calls only change or redraw the stored
 * time, and before showBall nothing is visible.
 */
package com.torlebex.qmreader.commonvoice.freetime;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The free listening time ball on the player page: the time left (ms) counting down each second, or "时长已用完"
 * once it is out; a tap goes to the listener (the page's free-time offers).
 */
public class VoiceFreeTimeBallManager {
    public interface FreeTimeBallListener {
        void onFreeTimeBallClick();
    }

    private final FreeTimeBallListener listener;
    /**
     * The handler is bound to the main looper, so tick touches the TextView on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView ball;
    private long remainingMillis;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count is clamped at zero. For example, 1500 ms becomes 500 ms, then 0 ms rather
            // than -500 ms.
            remainingMillis = Math.max(0, remainingMillis - 1000);
            show();
            // Rescheduling stops at zero, so the ball rests on the used-up text.
            if (remainingMillis > 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public VoiceFreeTimeBallManager(FreeTimeBallListener listener) {
        this.listener = listener;
    }

    public TextView getBallView() {
        return ball;
    }

    /** Puts the ball on the page (yOffset px from the top) with the time left. */
    public void showBall(Activity activity, long remainingMillis, int yOffset) {
        // The view is built only on the first call. Later calls keep the first yOffset and only
        // store the new time.
        if (ball == null) {
            ball = new TextView(activity);
            ball.setOnClickListener(v -> listener.onFreeTimeBallClick());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
            params.topMargin = yOffset;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ball, params);
        }
        this.remainingMillis = remainingMillis;
        show();
    }

    private void show() {
        if (ball == null) {
            return;
        }
        if (remainingMillis <= 0) {
            ball.setText("时长已用完");
        } else {
            long seconds = remainingMillis / 1000;
            // For example, 125999 ms truncates to 125 s and shows 02:05. Minutes are not capped at
            // 59, so 3700 s shows 61:40.
            ball.setText(String.format(Locale.CHINA, "免费 %02d:%02d", seconds / 60, seconds % 60));
        }
    }

    public void updateFreeTime(long remainingMillis) {
        this.remainingMillis = remainingMillis;
        show();
    }

    public void setCountdownTime(long remainingMillis) {
        updateFreeTime(remainingMillis);
    }

    public void startCountDown(long remainingMillis) {
        this.remainingMillis = remainingMillis;
        // Removing any pending tick first leaves at most one queued, so repeated calls cannot
        // speed up the countdown.
        handler.removeCallbacks(tick);
        show();
        // The first decrement comes one second after the initial draw.
        handler.postDelayed(tick, 1000L);
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
    }

    /**
     * The time is set to zero, and the used-up text appears only if the ball already exists.
     */
    public void showTimeOver(int yOffset) {
        remainingMillis = 0;
        show();
    }

    /**
     * Redraws from the stored time but does not restart the countdown.
     */
    public void resume() {
        show();
    }
}
