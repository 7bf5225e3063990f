package com.torlebex.qmreader.commonvoice.freetime;

import com.torlebex.qmreader.commonvoice.ui.fragment.VoicePlayerFragment;

import android.view.View;

public class VoiceFreeTimeBallManager {
    public interface FreeTimeBallListener {

    }

    public View getBallView() { return null; }

    public void resume() {}

    public void showBall(Object arg0, long arg1, int arg2) {}

    public void updateFreeTime(long arg0) {}

    public void setCountdownTime(long arg0) {}

    public void startCountDown(long arg0) {}

    public void showTimeOver(int arg0) {}

    public void stopCountDown() {}

    public VoiceFreeTimeBallManager(VoicePlayerFragment arg0) {
    }

}
