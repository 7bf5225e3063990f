package com.torlebex.qmreader.commonvoice.freetime;

import com.torlebex.qmreader.commonvoice.ui.fragment.VoicePlayerFragment;

import android.view.View;

public class VoiceFreeTimeBallManager {
    public interface FreeTimeBallListener {

    }

    public View getBallView() { return null; }

    public void resume() {}

    public void showBall(Object arg0, long arg1, int arg2) {}

}
