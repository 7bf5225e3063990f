package com.torlebex.qmres;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages can be kept from turning by a swipe (setScrollLeftRight(false)) and that
 * turns them by code with or without the scroll (setNeedScrollAnim).
 */
public class CustomViewPager extends ViewPager {
    private boolean scrollLeftRight = true;
    private boolean needScrollAnim = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollLeftRight(boolean scrollLeftRight) {
        this.scrollLeftRight = scrollLeftRight;
    }

    public void setNeedScrollAnim(boolean needScrollAnim) {
        this.needScrollAnim = needScrollAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, needScrollAnim);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollLeftRight && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollLeftRight && super.onTouchEvent(ev);
    }
}
