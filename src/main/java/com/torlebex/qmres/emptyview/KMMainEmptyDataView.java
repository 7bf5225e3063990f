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
        LayoutInflater.from(context).inflate(R.layout.km_ui_empty_data_view, this, true);
        mEmptyDataText = findViewById(R.id.km_empty_data_text);
        mEmptyDataTips = findViewById(R.id.km_empty_data_tips);
        mEmptyDataButton = findViewById(R.id.km_empty_data_button);
        mNetDiagnosisButton = findViewById(R.id.km_net_diagnosis_button);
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

    /** The kind of state shown: 0 empty data (no retry button), others an error with its retry. */
    public void setShowStyle(int style) {
        mEmptyDataButton.setVisibility(style == 0 ? GONE : VISIBLE);
    }

    public void setEmptyDataTipsText(String text) {
        mEmptyDataTips.setText(text);
    }

    /** The picture above the tips. */
    public void setEmptyDataImage(int drawableRes) {
        mEmptyDataTips.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
    }

    public void setEmptyDataButton(String text) {
        mEmptyDataButton.setText(text);
    }
}
