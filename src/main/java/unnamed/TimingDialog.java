package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * The sleep timer's choices: off (-1), the end of this chapter (1), of two or three chapters (2, 3), or 15, 30
 * or 60 minutes (the seconds, type 4); a choice goes to the listener and the dialog closes.
 */
public class TimingDialog extends AbstractCustomDialog {
    public interface OnTimeSelectListener {
        void onTimeSelect(int seconds, int timerType);
    }

    static final String[] LABELS = {"不开启", "听完本章", "听完2章", "听完3章", "15分钟", "30分钟", "60分钟"};
    static final int[] SECONDS = {0, 0, 0, 0, 15 * 60, 30 * 60, 60 * 60};
    static final int[] TYPES = {-1, 1, 2, 3, 4, 4, 4};
    private OnTimeSelectListener listener;

    public TimingDialog(Activity activity) {
        super(activity);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View createDialogView(Activity activity) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xCC000000);
        for (int i = 0; i < LABELS.length; i++) {
            final int index = i;
            BookChapterDialog.addRow(list, LABELS[i], Color.WHITE, v -> {
                dismissDialog();
                if (listener != null) {
                    listener.onTimeSelect(SECONDS[index], TYPES[index]);
                }
            });
        }
        return list;
    }
}
