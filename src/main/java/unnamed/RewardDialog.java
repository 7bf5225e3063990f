/*
 * Builds the reward-video prompt on the shared voice prompt layout. createDialogView sets the
 * title and confirm text and wires both buttons, setData stores the listener and minutes, and
 * initView writes the minutes into the content text. setData fills the content at once only when
 * the view already exists; otherwise the content stays unset until initView runs.
 */
package unnamed;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.ui.fragment.RewardDialogListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.app.Activity;

/** Offers a reward video for minutes of listening time; its button hands on to the listener. */
public class RewardDialog extends AbstractCustomDialog {
    public interface Callback {
        void onWatchVideo();
    }

    private RewardDialogListener listener;
    private int rewardMinutes;

    public RewardDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.voice_prompt_dialog, null);
        ((TextView) view.findViewById(R.id.voice_prompt_title)).setText(R.string.voice_reward_title);
        ((TextView) view.findViewById(R.id.voice_prompt_confirm)).setText(R.string.voice_reward_confirm);
        view.findViewById(R.id.voice_prompt_confirm).setOnClickListener(v -> {
            dismissDialog();
            // setData must have run before confirm is tapped, because the listener is only set
            // there.
            listener.onWatchVideo();
        });
        view.findViewById(R.id.voice_prompt_close).setOnClickListener(v -> dismissDialog());
        return view;
    }

    public void setData(RewardDialogListener listener, int rewardMinutes, int type, String voiceUrl) {
        this.listener = listener;
        this.rewardMinutes = rewardMinutes;
        // mDialogView is null until the view is created, and initView reads from it.
        if (mDialogView != null) {
            initView();
        }
    }

    @Override
    public void initView() {
        ((TextView) mDialogView.findViewById(R.id.voice_prompt_content)).setText(mContext.getString(R.string.voice_reward_content, rewardMinutes));
    }
}
