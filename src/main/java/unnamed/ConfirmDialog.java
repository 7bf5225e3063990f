package unnamed;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.ui.fragment.ConfirmDialogCallback;

import unnamed.VoicePlayer;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.app.Activity;

/**
 * Tells why the player stopped. Type 5 (the free time is used up) and type 6 (a VIP chapter) offer VIP; any other
 * type is a failure to acknowledge. Each button closes the dialog; the main one tells
 * the callback.
 */
public class ConfirmDialog extends AbstractCustomDialog {
    public static final int TYPE_FREE_TIME_OUT = 5;
    public static final int TYPE_CHAPTER_LOCKED = 6;

    public interface Callback {
        /** The main button: open VIP for types 5 and 6, acknowledge for the others. */
        void onConfirm(int type);
    }

    private int type;
    private Integer errCode;
    private ConfirmDialogCallback callback;

    public ConfirmDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.voice_prompt_dialog, null);
        view.findViewById(R.id.voice_prompt_confirm).setOnClickListener(v -> {
            dismissDialog();
            callback.onConfirm(type);
        });
        view.findViewById(R.id.voice_prompt_close).setOnClickListener(v -> dismissDialog());
        return view;
    }

    public void setData(VoicePlayer player, int type, Integer errCode, ConfirmDialogCallback callback) {
        this.type = type;
        this.errCode = errCode;
        this.callback = callback;
        if (mDialogView != null) {
            initView();
        }
    }

    public boolean offersVip() {
        return type == TYPE_FREE_TIME_OUT || type == TYPE_CHAPTER_LOCKED;
    }

    @Override
    public void initView() {
        TextView title = mDialogView.findViewById(R.id.voice_prompt_title);
        TextView content = mDialogView.findViewById(R.id.voice_prompt_content);
        TextView confirm = mDialogView.findViewById(R.id.voice_prompt_confirm);
        title.setText(offersVip() ? R.string.voice_vip_title : R.string.voice_play_refused_title);
        if (type == TYPE_FREE_TIME_OUT) {
            content.setText(R.string.voice_play_refused_free_time);
        } else if (type == TYPE_CHAPTER_LOCKED) {
            content.setText(R.string.voice_play_refused_chapter);
        } else {
            content.setText(mContext.getString(R.string.voice_play_refused_other, errCode != null ? errCode : type));
        }
        confirm.setText(offersVip() ? R.string.voice_vip_confirm : R.string.voice_play_refused_ok);
    }
}
