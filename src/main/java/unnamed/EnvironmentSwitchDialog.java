/*
 * Builds its view in code rather than from a layout. It adds one button per name in
 * EnvironmentManager.ENV_NAMES, so the button index is the environment number. A tap closes the
 * dialog and asks the manager to switch.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlebex.qmres.dialog.AbstractCustomDialog;

/**
 * The debug build's environment switch: one button per environment (EnvironmentManager).
 */
public class EnvironmentSwitchDialog extends AbstractCustomDialog {

    public EnvironmentSwitchDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity activity) {
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0x99000000);
        // Makes the full backdrop take touches, so taps between the buttons do not reach whatever
        // lies under it.
        view.setClickable(true);
        for (int i = 0; i < EnvironmentManager.ENV_NAMES.length; i++) {
            // The lambda needs an effectively final copy of the loop index.
            final int env = i;
            Button button = new Button(activity);
            button.setText(EnvironmentManager.ENV_NAMES[i]);
            button.setOnClickListener(v -> {
                dismissDialog();
                // Tapping the current environment only closes the dialog, because switchEnv
                // returns early when the value is unchanged.
                EnvironmentManager.getInstance().switchEnv(env);
            });
            view.addView(button);
        }
        return view;
    }
}
