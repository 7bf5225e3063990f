/*
 * Re-themes a KMImageView's placeholder for day or night mode. It builds a placeholder from the
 * mode's logo and background color and sets it on the Fresco hierarchy for later loads. It also
 * swaps it into the hierarchy's FadeDrawable, so a placeholder already on screen changes at once.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmsdk2.R;

/**
 * 占位图更新器，实现两个主题下的占位图适配
 *
 */
public class PlaceholderImageUpdater {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按日间/夜间模式设置占位图
     */
    public static void setNightPlaceholder(KMImageView kmImageView, boolean isNightMode) {
        if (PatchProxy.proxy(new Object[]{kmImageView, new Byte(isNightMode ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 38622, new Class[]{KMImageView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before any resource lookup when there is no view or no hierarchy.
        if (kmImageView == null || kmImageView.getHierarchy() == null) {
            return;
        }

        GenericDraweeHierarchy draweeHierarchy = kmImageView.getHierarchy();
        Drawable placeholderDrawable = ContextCompat.getDrawable(kmImageView.getContext(), isNightMode ? R.drawable.qmskin_img_placeholder_logo_night : R.drawable.qmskin_img_placeholder_logo);
        // The hierarchy's current rounding params and the view's Resources go into the wrapper
        // along with the mode's color.
        Drawable circleDrawable = RoundedDrawableFactory.create(placeholderDrawable, ContextCompat.getColor(kmImageView.getContext(), isNightMode ? R.color.qmskin_F2F2F2_night : R.color.qmskin_F2F2F2), ScalingUtils.ScaleType.FIT_CENTER, draweeHierarchy.getRoundingParams(), kmImageView.getResources());
        draweeHierarchy.setPlaceholderImage(circleDrawable, ScalingUtils.ScaleType.FIT_CENTER);
        try {
            // 通过反射取到层级中的FadeDrawable，替换当前已显示的占位图
            FadeDrawable fadeDrawable = (FadeDrawable) DraweeFieldAccessor.fadeDrawableField().get(draweeHierarchy);
            // Index 1 is the placeholder layer in Fresco's GenericDraweeHierarchy layer order.
            fadeDrawable.getDrawableParentForIndex(1).setDrawable(circleDrawable);
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
        // The redraw runs even when the swap failed.
        kmImageView.invalidate();
    }
}
