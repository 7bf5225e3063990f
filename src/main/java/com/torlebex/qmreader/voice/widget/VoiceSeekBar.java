package com.torlebex.qmreader.voice.widget;

import com.torlebex.qmreader.commonvoice.ui.fragment.SeekBarChangeListener;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.SeekBar;
public class VoiceSeekBar extends SeekBar {
    public VoiceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnable(boolean arg0) {}

    public void setSeekBarProgressChangeListener(SeekBarChangeListener arg0) {}

    public void setSpeed(Object arg0) {}

}
