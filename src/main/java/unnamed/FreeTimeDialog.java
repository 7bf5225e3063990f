/*
 * Inflates a prompt layout whose title, content and confirm texts come from the minutes passed to
 * setData. Confirming dismisses the dialog first and then calls the stored callback's
 * onWatchVideo; closing only dismisses.
 */
package unnamed;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.ui.fragment.TimeGiftDialogCallback;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.app.Activity;

/**
 * The day's free listening time: the minutes given today, and the minutes more that a reward video adds (its
 * button hands on to the callback); closing keeps the gift.
 */
public class FreeTimeDialog extends AbstractCustomDialog {
    public interface Callback {
        void onWatchVideo();
    }

    private int freeMinutes;
    private int rewardMinutes;
    private TimeGiftDialogCallback callback;

    public FreeTimeDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.voice_prompt_dialog, null);
        // setData must have supplied the callback before confirm is pressed, since it is called
        // with no null check.
        view.findViewById(R.id.voice_prompt_confirm).setOnClickListener(v -> {
            dismissDialog();
            callback.onWatchVideo();
        });
        view.findViewById(R.id.voice_prompt_close).setOnClickListener(v -> dismissDialog());
        return view;
    }

    public void setData(int freeMinutes, int rewardMinutes, TimeGiftDialogCallback callback) {
        this.freeMinutes = freeMinutes;
        this.rewardMinutes = rewardMinutes;
        this.callback = callback;
        // With no view yet, only the fields are stored. Once the view exists, the texts are
        // refreshed at once, so calling setData again updates a dialog already made.
        if (mDialogView != null) {
            initView();
        }
    }

    /**
     * The content shows the sum as a string: free 30 and reward 20 give 50, while the title takes
     * 30 and the confirm 20.
     */
    @Override
    public void initView() {
        ((TextView) mDialogView.findViewById(R.id.voice_prompt_title)).setText(mContext.getString(R.string.voice_free_time_gift_title, freeMinutes));
        ((TextView) mDialogView.findViewById(R.id.voice_prompt_content)).setText(
                mContext.getString(R.string.voice_free_time_gift_content, String.valueOf(freeMinutes + rewardMinutes)));
        ((TextView) mDialogView.findViewById(R.id.voice_prompt_confirm)).setText(mContext.getString(R.string.voice_free_time_gift_confirm, rewardMinutes));
    }
}
