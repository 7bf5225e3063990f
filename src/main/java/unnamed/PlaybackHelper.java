/*
 * Builds a vertical list with one row for each speed in SPEEDS. Tapping a row closes the dialog
 * and passes that row's speed to the listener, if one is set.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.torlebex.qmres.dialog.AbstractCustomDialog;

/** The speed choices (0.5 to 2 times); a choice goes to the listener and the dialog closes. */
public class PlaybackHelper extends AbstractCustomDialog {
    /**
     * Rows follow this array's order. Each label joins the float with 倍, so 1.0f shows as 1.0倍 and
     * 0.75f as 0.75倍.
     */
    static final float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private SpeedSelectListener listener;

    public PlaybackHelper(Activity activity) {
        super(activity);
    }

    public void setListener(SpeedSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View createDialogView(Activity activity) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xCC000000);
        for (final float speed : SPEEDS) {
            BookChapterDialog.addRow(list, speed + "倍", Color.WHITE, v -> {
                dismissDialog();
                // With no listener set, a tap only closes the dialog.
                if (listener != null) {
                    listener.onSpeedSelected(speed);
                }
            });
        }
        return list;
    }
}
