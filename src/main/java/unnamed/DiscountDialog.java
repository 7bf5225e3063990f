/*
 * Shows a VIP offer in the shared voice prompt layout. setData stores the texts and records the
 * show count with CaptionsHelper, and initView writes the texts into the view. The main button
 * closes the dialog and then calls the listener, while the close button only closes it.
 */
package unnamed;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.commonvoice.ui.fragment.VipDialogClickListener;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.app.Activity;

/**
 * The player's VIP offer (CaptionsHelper's texts); its button opens VIP through the listener. setData counts the
 * show, so that CaptionsHelper offers it no more than it allows a day.
 */
public class DiscountDialog extends AbstractCustomDialog {
    public interface Listener {
        void onOpenVip();
    }

    private VipDialogClickListener listener;
    private String title;
    private String price;
    private String desc;

    public DiscountDialog(Activity activity) {
        super(activity);
    }

    @Override
    public View createDialogView(Activity activity) {
        // The confirm text is fixed here once, because unlike the texts set by setData it never
        // changes.
        View view = LayoutInflater.from(activity).inflate(R.layout.voice_prompt_dialog, null);
        ((TextView) view.findViewById(R.id.voice_prompt_confirm)).setText(R.string.voice_vip_confirm);
        view.findViewById(R.id.voice_prompt_confirm).setOnClickListener(v -> {
            // The dialog is dismissed before the listener is told, so whatever onOpenVip opens is
            // not covered by this dialog.
            dismissDialog();
            listener.onOpenVip();
        });
        view.findViewById(R.id.voice_prompt_close).setOnClickListener(v -> dismissDialog());
        return view;
    }

    /**
     * Must be called before the main button can be tapped, because the click handler calls the
     * listener without a null check.
     */
    public void setDialogListener(VipDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * The show is recorded on every call, even before the view exists. When the view is missing,
     * the stored texts wait until initView runs.
     */
    public void setData(String title, String price, String desc, long showCount) {
        this.title = title;
        this.price = price;
        this.desc = desc;
        CaptionsHelper.recordShow(showCount);
        if (mDialogView != null) {
            initView();
        }
    }

    @Override
    public void initView() {
        ((TextView) mDialogView.findViewById(R.id.voice_prompt_title)).setText(title);
        ((TextView) mDialogView.findViewById(R.id.voice_prompt_content)).setText(desc + "\n" + price);
    }
}
