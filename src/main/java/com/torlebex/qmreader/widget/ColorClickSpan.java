package com.torlebex.qmreader.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Paints a clickable range in a colour, underlined or not; the taps themselves go to a ClickableSpan on the same
 * range.
 */
public class ColorClickSpan extends ClickableSpan {
    private final int color;
    private final boolean underline;

    public ColorClickSpan(int color, boolean underline) {
        this.color = color;
        this.underline = underline;
    }

    @Override
    public void onClick(@NonNull View widget) {
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
