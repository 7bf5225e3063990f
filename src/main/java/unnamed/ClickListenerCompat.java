package unnamed;

import android.view.View;

/**
 * Sets a view's click listener (null takes it away).
 */
public class ClickListenerCompat {
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
