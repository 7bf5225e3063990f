package com.torlebex.qmreader.commonvoice.ui;

import android.content.Context;
import android.view.View;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;

/**
 * The listening page's title bar: close on the left, the page tabs (recommendations, player) in the middle, the
 * VIP button on the right, and the coin entry beside it.
 */
public class VoiceTitleBarV2 extends KMBaseTitleBar {
    public interface OnBtnClickListener {
        void onCloseClick(View view);

        void onVipClick(View view);
    }

    private OnBtnClickListener btnClickListener;

    public VoiceTitleBarV2(Context context) {
        super(context);
    }

    @Override
    public int getResourcedId() {
        return R.layout.voice_title_bar_v2;
    }

    public TabIndicatorView getTabLayout() {
        return findViewById(R.id.voice_title_tabs);
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    @Override
    public void onLeftClick(View view) {
        if (btnClickListener != null) {
            btnClickListener.onCloseClick(view);
        }
    }

    @Override
    public void onRightClick(View view, int position) {
        if (btnClickListener != null) {
            btnClickListener.onVipClick(view);
        }
    }
}
