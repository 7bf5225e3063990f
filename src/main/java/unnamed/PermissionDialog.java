/*
 * Builds a dialog from the permission_dialog layout. The Builder gathers the DialogInfo and the
 * two listeners, and build wires them into the views. With no info, the dialog cannot be
 * cancelled, and the layout's own texts and cancel-button visibility stay as they are.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmreader.R;

/**
 * Explains a refused permission: the text, a confirm button (e.g. "去设置") and, unless single-button, a cancel
 * button; each button closes the dialog and then runs its listener.
 */
public class PermissionDialog extends Dialog {
    public interface OnButtonClickListener {
        void onClick();
    }

    /**
     * Private, so dialogs are made only through the Builder.
     */
    private PermissionDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * The click handlers read the listener fields when clicked, not when build runs, so a
         * listener set on the Builder after build still takes effect.
         */
        private final Context context;
        private PermissionHelper.DialogInfo info;
        private OnButtonClickListener confirmListener;
        private OnButtonClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInfo(PermissionHelper.DialogInfo info) {
            this.info = info;
            return this;
        }

        public Builder setConfirmListener(OnButtonClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public Builder setCancelListener(OnButtonClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public PermissionDialog build() {
            final PermissionDialog dialog = new PermissionDialog(context);
            dialog.setContentView(R.layout.permission_dialog);
            // Null info means not cancelable by back or an outside touch.
            dialog.setCancelable(info != null && info.cancelable);
            TextView content = dialog.findViewById(R.id.permission_dialog_content);
            TextView confirm = dialog.findViewById(R.id.permission_dialog_confirm);
            TextView cancel = dialog.findViewById(R.id.permission_dialog_cancel);
            if (info != null) {
                content.setText(info.content);
                confirm.setText(info.confirmText);
                // Hiding with GONE removes the cancel button from the layout, so the confirm
                // button can take its space.
                cancel.setVisibility(info.singleButton ? View.GONE : View.VISIBLE);
            }
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the listener runs with this dialog already closed.
                    dialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick();
                    }
                }
            });
            // Set even when the button is hidden, where it simply never fires.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
            return dialog;
        }
    }
}
