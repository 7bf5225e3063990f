/*
 * A title bar with its own layout that forwards taps on its right-side control to an optional
 * RuleClickListener. The status bar color is resolved from a color resource in the constructor and
 * applied to the status bar in initView.
 */
package com.torlebex.qmbook.ticket.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.R;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;

import unnamed.StatusBarUtil;

public class TicketRecordTitleBar extends KMSubPrimaryTitleBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RuleClickListener ruleClickListener;
    /**
     * Read with ContextCompat, so this is the plain resource color rather than a skin lookup.
     */
    public final int statusBarColor;

    public TicketRecordTitleBar(Context context) {
        super(context);
        statusBarColor = ContextCompat.getColor(context, R.color.qmskin_bg1_day);
    }

    public TicketRecordTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        statusBarColor = ContextCompat.getColor(context, R.color.qmskin_bg1_day);
    }

    public TicketRecordTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusBarColor = ContextCompat.getColor(context, R.color.qmskin_bg1_day);
    }

    @Override
    public int getResourcedId() {
        return R.layout.km_ui_title_bar_ticket_record_view;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29811, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(view);
        // Requires the view's context to be an Activity; any other Context causes a
        // ClassCastException.
        StatusBarUtil.setStatusBarColor((Activity) getContext(), mStatusBar, statusBarColor);
    }

    @Override
    public void onRightClick(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 29812, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener set, the tap is ignored; the setter can replace the listener or clear
        // it with null.
        if (ruleClickListener != null) {
            ruleClickListener.onRuleClick(view, position);
        }
    }

    public void setRuleClickListener(RuleClickListener ruleClickListener) {
        this.ruleClickListener = ruleClickListener;
    }

    /**
     * Receives the tapped view and the position reported by the base title bar.
     */
    public interface RuleClickListener {
        void onRuleClick(View view, int position);
    }
}
