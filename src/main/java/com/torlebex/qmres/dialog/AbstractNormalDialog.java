package com.torlebex.qmres.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.R;

/**
 * A dialog with a title, a text and two buttons (left, usually cancel; right, usually confirm),
 * which report to its OnClickListener; without one, either button closes the dialog.
 */
public abstract class AbstractNormalDialog extends AbstractCustomDialog {
    public interface OnClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    public OnClickListener mOnClickListener;
    public TextView mContentView;
    public String mContent;

    public AbstractNormalDialog(Activity context) {
        super(context);
    }

    public abstract String getTitle();

    public abstract String getLeftText();

    public abstract String getRightText();

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setContent(CharSequence content) {
        mContent = content == null ? null : content.toString();
        if (mContentView != null) {
            mContentView.setText(content);
        }
    }

    @Override
    public View createDialogView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.km_normal_dialog, null);
        ((TextView) view.findViewById(R.id.dialog_title)).setText(getTitle());
        mContentView = view.findViewById(R.id.dialog_content);
        mContentView.setText(mContent);
        TextView left = view.findViewById(R.id.dialog_left);
        left.setText(getLeftText());
        left.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onLeftClick(v);
            } else {
                dismissDialog();
            }
        });
        TextView right = view.findViewById(R.id.dialog_right);
        right.setText(getRightText());
        right.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onRightClick(v);
            } else {
                dismissDialog();
            }
        });
        return view;
    }
}
