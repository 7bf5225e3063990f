/*
 * Prompts the listener to choose how playback continues. setData stores the mode and both texts,
 * and initView copies them into the inflated views. Either button first dismisses the dialog and
 * then reports to the PlayTypeListener given through setListener: confirm passes along the stored
 * mode, while close calls onDecline.
 */
package unnamed;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.ui.fragment.PlayTypeListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.app.Activity;

/**
 * Asks how to go on listening: in pay mode (a user who is not VIP) the button offers VIP, else a reward video;
 * closing declines. Both answers go to the listener.
 */
public class PlayTypeDialog extends AbstractCustomDialog {
    public interface Listener {
        void onConfirm(boolean payMode);

        void onDecline();
    }

    private boolean payMode;
    private String title;
    private String content;
    private PlayTypeListener listener;

    public PlayTypeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.voice_prompt_dialog, null);
        // Reads payMode when the button is clicked, so a later setData call changes what confirm
        // reports.
        view.findViewById(R.id.voice_prompt_confirm).setOnClickListener(v -> {
            dismissDialog();
            listener.onConfirm(payMode);
        });
        view.findViewById(R.id.voice_prompt_close).setOnClickListener(v -> {
            dismissDialog();
            listener.onDecline();
        });
        return view;
    }

    /**
     * initView reads these fields and shows whatever they hold at the moment it runs.
     */
    public void setData(boolean payMode, String title, String content) {
        this.payMode = payMode;
        this.title = title;
        this.content = content;
    }

    public void setListener(PlayTypeListener listener) {
        this.listener = listener;
    }

    /**
     * For example, payMode true labels confirm with voice_vip_confirm, and false labels it with
     * voice_reward_confirm.
     */
    @Override
    public void initView() {
        ((TextView) mDialogView.findViewById(R.id.voice_prompt_title)).setText(title);
        ((TextView) mDialogView.findViewById(R.id.voice_prompt_content)).setText(content);
        ((TextView) mDialogView.findViewById(R.id.voice_prompt_confirm)).setText(payMode ? R.string.voice_vip_confirm : R.string.voice_reward_confirm);
    }
}
