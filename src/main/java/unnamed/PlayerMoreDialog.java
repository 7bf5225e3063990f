package unnamed;

import com.torlebex.qmreader.R;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.app.Activity;

/** The player's "more" sheet: skipping an audio album's opening and ending (shown for audio books only). */
public class PlayerMoreDialog extends AbstractCustomDialog {
    private OnClickListener skipOpeningListener;
    private boolean audioBookMode;

    public PlayerMoreDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.voice_player_more_dialog, null);
        view.findViewById(R.id.player_more_outside).setOnClickListener(v -> dismissDialog());
        view.findViewById(R.id.player_more_skip_opening).setOnClickListener(v -> {
            dismissDialog();
            if (skipOpeningListener != null) {
                skipOpeningListener.onClick(v);
            }
        });
        return view;
    }

    public void setOnSkipOpeningItemClickListener(OnClickListener listener) {
        this.skipOpeningListener = listener;
    }

    public void setAudioBookMode(boolean audioBookMode) {
        this.audioBookMode = audioBookMode;
    }

    @Override
    public void initView() {
        mDialogView.findViewById(R.id.player_more_skip_opening).setVisibility(audioBookMode ? View.VISIBLE : View.GONE);
    }
}
