/*
 * A FrameLayout that inflates km_ui_empty_data_view into itself and keeps its message, tips, main
 * button and net diagnosis button as public fields. Setters change their text, image, visibility
 * and click listener, and setShowStyle picks a preset message for a style code.
 */
package com.torlebex.qmres.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlebex.qmres.R;
import com.torlebex.qmres.button.KMMainButton;

/**
 * What a page shows when its data failed to load: a message, a retry button and a net
 * diagnosis button.
 */
public class KMMainEmptyDataView extends FrameLayout {

    public TextView mEmptyDataText;
    public TextView mEmptyDataTips;
    public KMMainButton mEmptyDataButton;
    public TextView mNetDiagnosisButton;

    public KMMainEmptyDataView(Context context) {
        this(context, null);
    }

    public KMMainEmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing attachToRoot true makes this view the parent of the layout, so the findViewById
        // calls below search the inflated views.
        LayoutInflater.from(context).inflate(R.layout.km_ui_empty_data_view, this, true);
        mEmptyDataText = findViewById(R.id.km_empty_data_text);
        mEmptyDataTips = findViewById(R.id.km_empty_data_tips);
        mEmptyDataButton = findViewById(R.id.km_empty_data_button);
        mNetDiagnosisButton = findViewById(R.id.km_net_diagnosis_button);
    }

    /** 0: no data (no retry button), 1: no network, any other: the data failed to load. */
    public void setShowStyle(int style) {
        // Style 0 gives km_load_status_no_data, 1 gives km_empty_data_text, and any other value,
        // such as 2 or -1, gives km_load_status_server_error.
        mEmptyDataText.setText(style == 0 ? R.string.km_load_status_no_data
                : style == 1 ? R.string.km_empty_data_text : R.string.km_load_status_server_error);
        mEmptyDataButton.setVisibility(style == 0 ? GONE : VISIBLE);
    }

    public void setEmptyDataText(String text) {
        mEmptyDataText.setText(text);
    }

    public void setEmptyDataButton(String text) {
        mEmptyDataButton.setText(text);
        // Setting the text also shows the button, undoing a hide from setShowStyle(0).
        mEmptyDataButton.setVisibility(VISIBLE);
    }

    public void setEmptyDataButtonClickListener(OnClickListener listener) {
        mEmptyDataButton.setOnClickListener(listener);
    }

    public KMMainButton getEmptyDataButton() {
        return mEmptyDataButton;
    }

    public TextView getNetDiagnosisButton() {
        return mNetDiagnosisButton;
    }

    public TextView getEmptyDataTextView() {
        return mEmptyDataText;
    }

    public void setEmptyDataTipsText(String text) {
        mEmptyDataTips.setText(text);
    }

    /** The picture above the tips. */
    public void setEmptyDataImage(int drawableRes) {
        // The drawable goes into the tips TextView's top slot at its intrinsic size, so it sits
        // above the tips text.
        mEmptyDataTips.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }
}
