/*
 * Combines a placeholder picture with a coloured background whose shape copies the image's
 * rounding params, so the placeholder matches the image's corners.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.generic.RoundingParams;

/**
 * Builds an image view's placeholder: the picture, scaled as asked, over a background colour that follows the
 * view's rounded corners.
 */
public class PlaceholderDrawableUtil {
    public static Drawable createPlaceholderDrawable(Drawable drawable, int backgroundColor, ScalingUtils.ScaleType scaleType,
                                                     RoundingParams roundingParams, Resources resources) {
        // With no rounding params, the background keeps square corners.
        RoundedColorDrawable background = new RoundedColorDrawable(backgroundColor);
        if (roundingParams != null) {
            // Round-as-circle wins over any corner radii that are also set.
            if (roundingParams.getRoundAsCircle()) {
                background.setCircle(true);
            } else if (roundingParams.getCornersRadii() != null) {
                background.setRadii(roundingParams.getCornersRadii());
            }
        }
        // With no picture, the rounded background alone is the placeholder.
        if (drawable == null) {
            return background;
        }
        // Layers draw in array order, so the background sits under the scaled picture.
        return new LayerDrawable(new Drawable[]{background, new ScaleTypeDrawable(drawable, scaleType)});
    }
}
