package com.torlebex.qmreader.voice.widget;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.TextView;
public class SubtitleTextView extends TextView {
    public SubtitleTextView(Context context, AttributeSet attrs) {
    public     super(context, attrs) { return null; }
    }

    public void setLongText(String arg0) {}

    public Object setOriginalColor(int arg0) { return null; }

}
