package com.torlebex.qmreader.voice.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * The player's seek bar, in milliseconds of the chapter: it takes long positions, can refuse touches while a
 * chapter loads, and knows the play speed (the times it shows are of the chapter at speed 1).
 */
public class VoiceSeekBar extends SeekBar {
    private boolean touchEnable = true;
    private float speed = 1f;

    public VoiceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnable && super.onTouchEvent(event);
    }

    public void setSeekBarProgressChangeListener(OnSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(listener);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setMax(long max) {
        setMax((int) max);
    }

    public void setProgress(long progress) {
        setProgress((int) progress);
    }
}
