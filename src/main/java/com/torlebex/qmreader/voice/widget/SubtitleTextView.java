package com.torlebex.qmreader.voice.widget;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.content.Context;
import android.widget.TextView;

/**
 * The sentence being spoken: the characters spoken so far (setTextProgress) in the view's text colour, the rest
 * in the original colour (dim or bright, as the chapter's subtitle style sets it).
 */
public class SubtitleTextView extends TextView {
    private final int spokenColor;
    private int originalColor;
    private String longText = "";
    private int progress;

    public SubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spokenColor = getCurrentTextColor();
        originalColor = spokenColor;
    }

    public void setLongText(String text) {
        longText = text;
        progress = 0;
        render();
    }

    public void setOriginalColor(int color) {
        originalColor = color;
        render();
    }

    public void setTextProgress(int spokenChars) {
        progress = spokenChars;
        render();
    }

    private void render() {
        SpannableString text = new SpannableString(longText);
        int spoken = Math.max(0, Math.min(progress, longText.length()));
        text.setSpan(new ForegroundColorSpan(spokenColor), 0, spoken, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(originalColor), spoken, longText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
