/*
 * Shows a two-button confirmation dialog for deleting downloads. show builds an instance, stores
 * the title and ConfirmListener in fields and adds it under TAG. onCreateView then inflates the
 * shared dialog layout, and bindViews fills in the title, hides the content text and wires the
 * buttons to ConfirmClickListener and CancelClickListener, which read the listener back through
 * getConfirmListener, call it and dismiss. Outside taps are disabled, and the back key dismisses
 * without calling the listener.
 */
package com.torlebex.qmad.qmsdk.download;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmad.R;

/**
 * 弹框功能：删除下载任务
 *
 */

public class DeleteDownloadConfirmDialog extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "DeleteDownloadConfirmDi";
    /**
     * May be null; the button handlers then only dismiss the dialog.
     */
    public ConfirmListener confirmListener;


    /**
     * Read by bindViews when the view is built, so it has to be set before the dialog is shown.
     */
    public String title;

    public static ConfirmListener getConfirmListener(DeleteDownloadConfirmDialog dialog) {
        return dialog.confirmListener;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 17958, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        if (getDialog() != null) {
            // Installed because setCancelable(false) below would otherwise stop back from closing
            // the dialog.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult keyResult = PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 17954, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (keyResult.isSupported) {
                        return (boolean) keyResult.result;
                    }
                    // Back dismisses without calling onConfirm or onCancel and consumes the key;
                    // other keys return false and go on to default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissAllowingStateLoss();
                        return true;
                    }
                    return false;
                }
            });
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // The no-title feature is requested before the returned view becomes the window's
            // content, which requestFeature requires; the transparent background takes away the
            // window's default frame around the layout.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View view = inflater.inflate(R.layout.km_ui_dialog_normal_view, container);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 17960, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Outside taps no longer close the dialog; back still closes it through the key listener
        // set in onCreateView.
        setCancelable(false);
    }

    private void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17959, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ((TextView) view.findViewById(R.id.common_ui_dialog_title_tv)).setText(title);
        // Clearing the parent's background leaves the transparent window showing where the layout
        // would have drawn it.
        view.findViewById(R.id.qmres_rl_parent).setBackground(null);
        // The content line is hidden, so the title carries the whole message.
        view.findViewById(R.id.common_ui_dialog_content_tv).setVisibility(View.GONE);
        TextView rightTv = view.findViewById(R.id.common_ui_dialog_btn_tv_right);
        rightTv.setOnClickListener(new ConfirmClickListener(this));
        rightTv.setText(getString(R.string.app_manager_delete_dialog_confirm));
        TextView leftTv = view.findViewById(R.id.common_ui_dialog_btn_tv_left);
        leftTv.setText(getString(R.string.app_manager_delete_dialog_cancel));
        leftTv.setOnClickListener(new CancelClickListener(this));
    }

    public static void show(FragmentManager fragmentManager, String text, ConfirmListener confirmListener) {
        if (PatchProxy.proxy(new Object[]{fragmentManager, text, confirmListener}, null, changeQuickRedirect, true, 17957, new Class[]{FragmentManager.class, String.class, ConfirmListener.class}, Void.TYPE).isSupported) {
            return;
        }
        DeleteDownloadConfirmDialog dialog = new DeleteDownloadConfirmDialog();
        // The instance is kept across configuration changes, which matters because title and
        // listener live in plain fields rather than in fragment arguments.
        dialog.setRetainInstance(true);
        dialog.setTitleText(text);
        dialog.setConfirmListener(confirmListener);
        // Adds the dialog through a fragment transaction, so it appears once that transaction
        // runs, not during this call.
        dialog.show(fragmentManager, TAG);
    }

    /**
     * Runs the same binding on a caller-supplied view, which must contain the same ids as the
     * dialog layout.
     */
    public void setupView(View customView) {
        bindViews(customView);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public interface ConfirmListener {
        /**
         * 点击确认按钮回调
         */
        void onConfirm();

        /**
         * 点击取消按钮回调
         */
        void onCancel();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
