/*
 * Shows a two-button logout prompt. The constructor wires the left button to close the dialog, and
 * the right button to close it and then call the listener from setOnDialogClickListener. The two
 * names in getBottomBtnNames are in the same left-then-right order.
 */
package com.torlebex.qmuser.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmuser.R;

/**
 * Asks whether to log out: 退出登录 confirms (OnDialogClickListener.onExitClick), 取消 closes.
 */
public class ExitAccountDialog extends AbstractNormalDialog {
    private OnDialogClickListener listener;

    public ExitAccountDialog(Activity context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onLeftClick(View view) {
                dismissDialog();
            }

            @Override
            public void onRightClick(View view) {
                dismissDialog();
                // With no listener set, the right button only closes the dialog. A listener set
                // after construction still takes effect, because the click reads the field at the
                // moment of the tap.
                if (listener != null) {
                    listener.onExitClick();
                }
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.user_exit_account_tip);
    }

    @Override
    public String[] getBottomBtnNames() {
        return new String[]{mContext.getString(R.string.user_cancel), mContext.getString(R.string.user_exit_account)};
    }

    public interface OnDialogClickListener {
        void onExitClick();
    }
}
