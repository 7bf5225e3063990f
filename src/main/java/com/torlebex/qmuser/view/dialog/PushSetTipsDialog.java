package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmuser.R;

import unnamed.PermissionHelper;

/**
 * Shown when push notifications are already on: turning them off is done in the system's
 * settings, which its button opens.
 */
public class PushSetTipsDialog extends AbstractCustomDialog {

    public PushSetTipsDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity activity) {
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0x99000000);
        view.setClickable(true);
        TextView message = new TextView(activity);
        message.setText(R.string.setting_push_tips);
        message.setTextColor(0xFFFFFFFF);
        view.addView(message);
        Button settings = new Button(activity);
        settings.setText(R.string.setting_push_go_settings);
        settings.setOnClickListener(v -> {
            dismissDialog();
            PermissionHelper.openNotificationSettings(activity);
        });
        view.addView(settings);
        Button cancel = new Button(activity);
        cancel.setText(R.string.user_cancel);
        cancel.setOnClickListener(v -> dismissDialog());
        view.addView(cancel);
        return view;
    }
}
