package com.torlebex.qmres.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.R;

/**
 * A dialog with a title, a text and one or two buttons (getBottomBtnNames: left, then right), which
 * report to its OnClickListener; without one, a button closes the dialog.
 */
public abstract class AbstractNormalDialog extends AbstractCustomDialog {
    public OnClickListener mOnClickListener;
    public TextView mTVTitle;
    public TextView mTVContent;
    public TextView mTVLeft;
    public TextView mTVRight;
    /** The text set by setContent. */
    public String mContent = "";

    public AbstractNormalDialog(Activity context) {
        super(context);
    }

    public abstract String getTitle();

    public String getContent() {
        return mContent;
    }

    /** Sets the text; a dialog that shows already shows it at once. */
    public void setContent(String content) {
        mContent = content;
        if (mTVContent != null) {
            mTVContent.setText(content);
        }
    }

    public String[] getBottomBtnNames() {
        return new String[0];
    }

    public AbstractNormalDialog setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
        return this;
    }

    @Override
    public View createDialogView(Activity activity) {
        mDialogView = LayoutInflater.from(activity).inflate(R.layout.km_ui_dialog_normal_view, null);
        bindView(mDialogView);
        return mDialogView;
    }

    /** Finds the title, text and buttons in the dialog's view and wires the buttons. */
    public void bindView(View view) {
        mTVTitle = view.findViewById(R.id.common_ui_dialog_title_tv);
        mTVContent = view.findViewById(R.id.common_ui_dialog_content_tv);
        mTVLeft = view.findViewById(R.id.common_ui_dialog_btn_tv_left);
        mTVRight = view.findViewById(R.id.common_ui_dialog_btn_tv_right);
        mTVLeft.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onLeftClick(v);
            } else {
                dismissDialog();
            }
        });
        mTVRight.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onRightClick(v);
            } else {
                dismissDialog();
            }
        });
        setAnimatedView(view);
    }

    @Override
    public void initView() {
        initData();
    }

    /** Shows the title, the text and the buttons' names; a single name leaves one button. */
    public void initData() {
        mTVTitle.setText(getTitle());
        mTVContent.setText(getContent());
        String[] names = getBottomBtnNames();
        mTVLeft.setText(names.length > 0 ? names[0] : "");
        mTVRight.setVisibility(names.length > 1 ? View.VISIBLE : View.GONE);
        if (names.length > 1) {
            mTVRight.setText(names[1]);
        }
    }

    /** The part of the dialog that shows it coming (the whole view unless a dialog says otherwise). */
    public View setAnimatedView(View view) {
        return view;
    }

    public interface OnClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }
}
