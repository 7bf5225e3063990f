/*
 * Both colour getters share one parser and differ only in their fallback. The outline provider
 * rounds a view's corners using the size the view has when its outline is requested.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torlebex.qmbook.R;
import com.torlebex.qmutil.devices.KMScreenUtil;

/**
 * Colours and shape of the category tiles: the server's colour strings (#rrggbb), with a plain
 * default when one is missing or unreadable, and rounded corners.
 */
public class CategoryUtils {
    /**
     * Opaque ARGB values; the night fallback is the darker of the two.
     */
    private static final int DEFAULT_COLOR = 0xFFF2F3F5;
    private static final int DEFAULT_NIGHT_COLOR = 0xFF2C2D30;

    public static int parseColor(String color) {
        return parse(color, DEFAULT_COLOR);
    }

    public static int parseNightColor(String color) {
        return parse(color, DEFAULT_NIGHT_COLOR);
    }

    private static int parse(String color, int defaultColor) {
        if (color == null || color.isEmpty()) {
            return defaultColor;
        }
        try {
            // An unreadable string such as "#12" makes Color.parseColor throw, and the catch
            // returns the default instead.
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static ViewOutlineProvider createOutlineProvider(Context context) {
        // The radius is read once, when the provider is made, not on each outline call.
        final int radius = KMScreenUtil.getDimensPx(context, R.dimen.dp_8);
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
    }
}
