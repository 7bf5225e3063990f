/*
 * Builds an outline provider that clips or shadows a view as a rounded rectangle covering its full
 * bounds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torlebex.qmuser.R;

/**
 * Outlines for cards: the view's bounds with rounded corners (dp_8).
 */
public class OutlineProviderUtil {

    public static ViewOutlineProvider create(Context context) {
        // The radius is read once, in pixels, from this context's resources when the provider is
        // made.
        final float radius = context.getResources().getDimension(R.dimen.dp_8);
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read on each call, so the outline follows the view as it resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
    }
}
