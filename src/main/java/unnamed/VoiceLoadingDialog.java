/*
 * Shows a voice download's progress or its failure in the voice_prompt_dialog layout. setData and
 * showFailed store the state in the fields and repaint through initView only once the view exists
 * (mDialogView non-null). The confirm button is relabelled as retry and shows only after a
 * failure; it dismisses the dialog before calling the callback's onRetry, while the close button
 * only dismisses.
 */
package unnamed;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.ui.fragment.VoiceLoadingCallback;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.app.Activity;

/** A voice's download: its percentage, or that it failed, with a button to try again (the callback's). */
public class VoiceLoadingDialog extends AbstractCustomDialog {
    public interface Callback {
        void onRetry();
    }

    private String progress = "0";
    private boolean failed;
    private VoiceLoadingCallback callback;

    public VoiceLoadingDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.voice_prompt_dialog, null);
        ((TextView) view.findViewById(R.id.voice_prompt_confirm)).setText(R.string.voice_loading_retry);
        view.findViewById(R.id.voice_prompt_confirm).setOnClickListener(v -> {
            dismissDialog();
            if (callback != null) {
                callback.onRetry();
            }
        });
        view.findViewById(R.id.voice_prompt_close).setOnClickListener(v -> dismissDialog());
        return view;
    }

    public void setCallback(VoiceLoadingCallback callback) {
        this.callback = callback;
    }

    /** The percentage downloaded ("0" to "99"). */
    public void setData(String progress) {
        this.progress = progress;
        // A new progress value clears an earlier failure, so the retry button hides again on the
        // next repaint.
        this.failed = false;
        if (mDialogView != null) {
            initView();
        }
    }

    public void showFailed() {
        failed = true;
        if (mDialogView != null) {
            initView();
        }
    }

    @Override
    public void initView() {
        ((TextView) mDialogView.findViewById(R.id.voice_prompt_title)).setText(
                failed ? mContext.getString(R.string.voice_loading_failed) : mContext.getString(R.string.voice_loading_progress, progress));
        // GONE rather than INVISIBLE, so the hidden retry button takes no layout space while the
        // download runs.
        mDialogView.findViewById(R.id.voice_prompt_confirm).setVisibility(failed ? View.VISIBLE : View.GONE);
    }
}
