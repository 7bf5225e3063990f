/*
 * Set on the ViewPager2's inner RecyclerView, it classifies each gesture once. After ACTION_DOWN,
 * the following moves decide whether the drag is horizontal and past the touch slop. When built
 * with enable false, such drags are consumed so the pager cannot swipe. Vertical moves, taps and
 * every event in the enabled case return false and pass through.
 */
package com.torlebex.qmreader.commonvoice;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchSwitchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float downX;
    public float downY;
    public boolean moving;
    public final CommonVoiceActivityV2 activity;
    public final boolean enable;

    public TouchSwitchListener(final CommonVoiceActivityV2 act, final boolean e) {
        activity = act;
        enable = e;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 2457, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moving) {
                    float dy = event.getY() - downY;
                    float dx = event.getX() - downX;
                    dx = Math.abs(dx);
                    dy = Math.abs(dy);
                    // Example: a down at (100,100) and a move to (130,110) give dx 30 and dy 10.
                    // With a 24 px slop this counts as a horizontal drag, and it stays one until
                    // the next ACTION_DOWN.
                    moving = dx > dy && dx > ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                }
                if (moving && !enable) {
                    return true;
                }
            default:
                break;
        }
        return false;
    }
}
