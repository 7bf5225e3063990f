/*
 * Fills the privacy update dialog's text in two steps: bind finds the title and content views and
 * sets the title at once, then load sets the policy text.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dalsavel.reader.R;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * Fills the privacy update dialog: bind takes its views, load puts the policy text in.
 */
public class PrivacyContentHelper {

    public final Activity activity;
    public final AbstractCustomDialog dialog;
    public TextView titleView;
    public TextView contentView;

    public PrivacyContentHelper(Activity activity, AbstractCustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void bind(View dialogView) {
        titleView = dialogView.findViewById(R.id.title_tv);
        contentView = dialogView.findViewById(R.id.content_tv);
        titleView.setText(R.string.privacy_update_title);
    }

    /**
     * Before bind has run, contentView is null and this does nothing, so call bind with the
     * dialog's view first.
     */
    public void load() {
        if (contentView != null) {
            contentView.setText(R.string.privacy_update_content);
        }
    }
}
