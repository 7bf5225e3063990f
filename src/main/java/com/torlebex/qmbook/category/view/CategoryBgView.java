/*
 * A ConstraintLayout that stores a day colour and a night colour and paints whichever one matches
 * the current theme mode. setColors stores both values and paints at once. onUpdateSkin repaints
 * when the skin changes.
 */
package com.torlebex.qmbook.category.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmres.qmskin.ISkinSupport;

import unnamed.ThemeUtils;

public class CategoryBgView extends ConstraintLayout implements ISkinSupport {
    /**
     * Both are 0 until setColors is called, so an earlier onUpdateSkin paints a fully transparent
     * background.
     */
    @ColorInt
    private int bgColor;
    @ColorInt
    private int nightBgColor;

    public CategoryBgView(@NonNull Context context) {
        super(context);
    }

    public CategoryBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColors(@ColorInt int bgColor, @ColorInt int nightBgColor) {
        this.bgColor = bgColor;
        this.nightBgColor = nightBgColor;
        // Applies the new colours right away instead of waiting for the next skin change.
        onUpdateSkin();
    }

    @Override
    public void onUpdateSkin() {
        if (ThemeUtils.isNightMode()) {
            setBackgroundColor(nightBgColor);
        } else {
            setBackgroundColor(bgColor);
        }
    }
}
