package com.torlebex.qmuser.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractCustomDialog;

import unnamed.LoginJumpUtil;

/**
 * The "rate us" dialog (UserAppStoreScoreView) over a page: feedback opens help and feedback, the app store opens
 * the app's page in a store app if the phone has one, close closes.
 */
public class UserAppStoreScoreDialog extends AbstractCustomDialog {
    public UserAppStoreScoreDialog(Activity context) {
        super(context);
    }

    @Override
    public View createDialogView(Activity activity) {
        UserAppStoreScoreView view = new UserAppStoreScoreView(activity);
        view.setBackgroundColor(0x99000000);
        view.setClickable(true);
        view.setListener(new UserAppStoreScoreView.NewUserBonusListener() {
            @Override
            public void onFeedBack() {
                dismissDialog();
                LoginJumpUtil.startHelpFeedback(activity, "", true);
            }

            @Override
            public void onAppStore() {
                dismissDialog();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onClose() {
                dismissDialog();
            }
        });
        return view;
    }
}
