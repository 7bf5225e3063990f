package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Colours a view from the app's skin (the day skin's colour resources).
 */
public class SkinUtils {
    public static void setTextColor(TextView view, int colorRes) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static void setBackgroundColor(View view, int colorRes) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
    }
}
