package com.torlebex.qmuser.view.bonus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.auth.entity.NumberInfoEntity;
import com.torlebex.qmuser.R;

/**
 * The agreement bar under a login page: the box the user ticks (getIvCheck) and the agreements it
 * accepts, the carrier's terms among them for a fetched number.
 */
public class LoginProtocolsView extends LinearLayout {
    private final ImageView ivCheck;
    private final TextView tvProtocol;

    public LoginProtocolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.login_protocols_view, this, true);
        ivCheck = findViewById(R.id.iv_policy_check);
        tvProtocol = findViewById(R.id.tv_policy_text);
    }

    public ImageView getIvCheck() {
        return ivCheck;
    }

    /**
     * @param statCode the event of a tap on an agreement (agreements open no page here)
     */
    public void initProtocol(NumberInfoEntity entity, String statCode) {
        String carrier = entity == null ? "" : entity.getOperatorTitle();
        tvProtocol.setText(getContext().getString(R.string.login_protocols_text, carrier));
    }
}
