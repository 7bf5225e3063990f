package unnamed;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.voice.viewmodel.MoreSettingViewModel;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The tip shown when the user turns on playing alongside other apps in the player's more sheet: its button turns
 * the setting on (the page's MoreSettingViewModel) and the sheet's switch shows it; closing leaves it off.
 */
public class MeanwhilePlayTipDialog extends AbstractCustomDialog {

    public MeanwhilePlayTipDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.voice_prompt_dialog, null);
        ((TextView) view.findViewById(R.id.voice_prompt_title)).setText(R.string.voice_more_meanwhile_play);
        ((TextView) view.findViewById(R.id.voice_prompt_content)).setText(R.string.voice_meanwhile_play_tip);
        ((TextView) view.findViewById(R.id.voice_prompt_confirm)).setText(R.string.voice_meanwhile_play_confirm);
        view.findViewById(R.id.voice_prompt_confirm).setOnClickListener(v -> {
            dismissDialog();
            new ViewModelProvider((AppCompatActivity) activity).get(MoreSettingViewModel.class).setMeanwhilePlayEnabled(true);
            ListenMoreSettingDialog moreDialog = ((BaseProjectActivity) activity).getDialogHelper().getDialog(ListenMoreSettingDialog.class);
            if (moreDialog != null) {
                moreDialog.refreshMeanwhileSwitch();
            }
        });
        view.findViewById(R.id.voice_prompt_close).setOnClickListener(v -> dismissDialog());
        return view;
    }
}
