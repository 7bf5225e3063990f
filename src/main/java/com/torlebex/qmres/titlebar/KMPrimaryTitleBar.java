package com.torlebex.qmres.titlebar;

import android.content.Context;
import android.view.View;

import com.torlebex.qmres.R;

/**
 * The title bar of a main page: its title, no back.
 */
public class KMPrimaryTitleBar extends KMBaseTitleBar {

    public KMPrimaryTitleBar(Context context) {
        super(context);
    }

    @Override
    public int getResourcedId() {
        return R.layout.km_ui_title_bar_sub_primary;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mLeftView.setVisibility(View.GONE);
    }
}
