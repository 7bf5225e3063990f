package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;

import android.util.AttributeSet;
import android.content.Context;
import android.widget.LinearLayout;
public class TabIndicatorView extends LinearLayout {
    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTabClickListener {
        void onTabClick(View v, int position);
    }

}
