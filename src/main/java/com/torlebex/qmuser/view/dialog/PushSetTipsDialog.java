/*
 * Points the user to the system notification settings. Both buttons close the dialog, and only the
 * settings button then opens those settings through PermissionHelper.
 */
package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmuser.R;

import unnamed.PermissionHelper;

/**
 * Shown when push notifications are already on: turning them off is done in the system's
 * settings, which its button opens.
 */
public class PushSetTipsDialog extends AbstractNormalDialog {

    public PushSetTipsDialog(Activity context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
            }

            @Override
            public void onRightClick(View view) {
                dismissDialog();
                // The dialog is dismissed first, so it is already gone when the settings page
                // opens.
                PermissionHelper.openNotificationSettings(mContext);
            }
        });
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.setting_push_tips);
    }

    @Override
    public String[] getBottomBtnNames() {
        // The cancel label comes first and the settings label second.
        return new String[]{mContext.getString(R.string.user_cancel), mContext.getString(R.string.setting_push_go_settings)};
    }
}
