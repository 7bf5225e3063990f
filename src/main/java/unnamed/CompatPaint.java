/*
 * Paint subclass whose constructors can preset flags and a PorterDuff transfer mode; it clamps
 * alpha to 0–255, writes it into the color's top byte before Q, and drops any text locale list it
 * is given.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.math.MathUtils;

public class CompatPaint extends Paint {

    public CompatPaint() {
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int a) {
        // Example: color 0xFF336699 with a = 128 becomes 0x80336699, and a = 300 is clamped to 255
        // first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Q 以下直接改写颜色的 alpha 通道
            super.setColor(super.getColor() & 0x00ffffff | (MathUtils.clamp(a, 0, 255) << 24));
        } else {
            super.setAlpha(MathUtils.clamp(a, 0, 255));
        }
    }

    // 忽略文本语言区域设置
    @Override
    public void setTextLocales(LocaleList locales) {
    }
}
