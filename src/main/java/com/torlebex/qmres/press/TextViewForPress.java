/*
 * A text view that fades to pressAlpha on touch down and back to its construction-time alpha on up
 * or cancel. Each event is still handed to the superclass for normal click handling, and
 * handlePress triggers the same switch from code.
 */
package com.torlebex.qmres.press;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TextViewForPress extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**按压时的透明度值，默认为0.7*/
    private float pressAlpha = 0.7f;

    /**初始透明度记录*/
    private final float originAlpha;

    public TextViewForPress(Context context) {
        super(context);
        // super.getAlpha() here already reflects an XML alpha, which becomes the release value. An
        // alpha set afterwards is replaced when the press ends.
        originAlpha = super.getAlpha();
    }

    public TextViewForPress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        originAlpha = super.getAlpha();
    }

    public TextViewForPress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        originAlpha = super.getAlpha();
    }

    private void applyPressAlpha(boolean isPressed) {
        if (PatchProxy.proxy(new Object[]{new Byte(isPressed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25070, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Dimming needs pressAlpha to be at least 0 and below 1; otherwise both setting and
        // restoring are skipped. Example: with the default 0.7 and an originAlpha of 1, down gives
        // 0.7 and up gives 1.
        if (pressAlpha >= 1f || pressAlpha < 0f) {
            return;
        }

        if (isPressed) {
            //设置透明
            setAlpha(pressAlpha);
        } else {
            //还原透明度
            setAlpha(originAlpha);
        }
    }

    public void handlePress(boolean isPressed) {
        applyPressAlpha(isPressed);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A registered Robust patch takes over here, and its boolean is returned without the alpha
        // change or the superclass call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 25069, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                applyPressAlpha(false);
                break;
            case MotionEvent.ACTION_DOWN:
                applyPressAlpha(true);
                break;
        }
        // Returning false on down, for example when the view is not clickable, ends delivery for
        // that gesture, so the release path is never reached.
        return super.onTouchEvent(event);
    }

    /**
     * 设置按压时的透明度，默认0.7
     * @param pressAlpha 0-1之间的值，超出范围则无效果
     */
    public void setPressAlpha(float pressAlpha) {
        this.pressAlpha = pressAlpha;
    }
}
