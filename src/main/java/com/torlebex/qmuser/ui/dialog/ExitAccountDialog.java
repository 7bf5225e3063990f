package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmuser.R;

/**
 * Asks whether to log out: 退出登录 confirms (OnDialogClickListener.onExitClick), 取消 closes.
 */
public class ExitAccountDialog extends AbstractCustomDialog {
    private OnDialogClickListener listener;

    public ExitAccountDialog(Activity context) {
        super(context);
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createDialogView(Activity activity) {
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0x99000000);
        view.setClickable(true);
        TextView message = new TextView(activity);
        message.setText(R.string.user_exit_account_tip);
        message.setTextColor(0xFFFFFFFF);
        view.addView(message);
        Button exit = new Button(activity);
        exit.setText(R.string.user_exit_account);
        exit.setOnClickListener(v -> {
            dismissDialog();
            if (listener != null) {
                listener.onExitClick();
            }
        });
        view.addView(exit);
        Button cancel = new Button(activity);
        cancel.setText(R.string.user_cancel);
        cancel.setOnClickListener(v -> dismissDialog());
        view.addView(cancel);
        return view;
    }

    public interface OnDialogClickListener {
        void onExitClick();
    }
}
