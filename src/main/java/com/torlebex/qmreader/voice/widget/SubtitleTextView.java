package com.torlebex.qmreader.voice.widget;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.TextView;
public class SubtitleTextView extends TextView {
    public SubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLongText(String arg0) {}

    public Object setOriginalColor(int arg0) { return null; }

    public void setTextProgress(int arg0) {}

}
