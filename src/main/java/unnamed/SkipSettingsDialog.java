package unnamed;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.ui.fragment.SkipDurationListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.app.Activity;

/**
 * An audio album's skipped opening and ending (seconds): a tap on a row takes the next of CHOICES, and the button
 * hands both to the listener.
 */
public class SkipSettingsDialog extends AbstractCustomDialog {
    static final int[] CHOICES = {0, 15, 30, 60, 90};
    private SkipDurationListener listener;
    private int opening;
    private int ending;

    public SkipSettingsDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.voice_skip_settings_dialog, null);
        view.findViewById(R.id.skip_opening).setOnClickListener(v -> {
            opening = next(opening);
            initView();
        });
        view.findViewById(R.id.skip_ending).setOnClickListener(v -> {
            ending = next(ending);
            initView();
        });
        view.findViewById(R.id.skip_confirm).setOnClickListener(v -> {
            dismissDialog();
            if (listener != null) {
                listener.onSkipDurationChanged(opening, ending);
            }
        });
        return view;
    }

    /** The choice after seconds (the first again after the last, or after a value not among them). */
    static int next(int seconds) {
        for (int i = 0; i < CHOICES.length - 1; i++) {
            if (CHOICES[i] == seconds) {
                return CHOICES[i + 1];
            }
        }
        return CHOICES[0];
    }

    public void setListener(SkipDurationListener listener) {
        this.listener = listener;
    }

    public void setSkipDuration(int opening, int ending) {
        this.opening = opening;
        this.ending = ending;
    }

    @Override
    public void initView() {
        ((TextView) mDialogView.findViewById(R.id.skip_opening)).setText(mContext.getString(R.string.voice_skip_opening, opening));
        ((TextView) mDialogView.findViewById(R.id.skip_ending)).setText(mContext.getString(R.string.voice_skip_ending, ending));
    }
}
