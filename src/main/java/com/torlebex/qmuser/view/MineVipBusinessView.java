/*
 * Inflates its layout into itself in the constructor and keeps references to the icon, text and
 * red-point views. updateUi copies one VipBusiness onto them and can be called again to rebind the
 * same view.
 */
package com.torlebex.qmuser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.entity.mine_v2.VipInfo;

/**
 * One VIP benefit on the VIP card: its icon, its name and a red point when the server marks it.
 */
public class MineVipBusinessView extends LinearLayout {
    private final KMImageView iconView;
    private final TextView textView;
    private final View redPoint;

    public MineVipBusinessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this LinearLayout, and the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.mine_vip_business_view, this, true);
        iconView = findViewById(R.id.iv_business_icon);
        textView = findViewById(R.id.tv_business_text);
        redPoint = findViewById(R.id.business_red_point);
    }

    public void updateUi(VipInfo.VipBusiness business) {
        iconView.setImageURI(business.getIcon_url());
        textView.setText(business.getText());
        // GONE rather than INVISIBLE, so a hidden red point takes up no space in the row.
        redPoint.setVisibility(business.isShowRedPoint() ? VISIBLE : GONE);
    }
}
