/*
 * A title bar with its own layout, in which a suffix text view follows the centre title. initView
 * looks up the title area and the suffix view, then paints the status bar from the skin. The
 * status bar color is resolved once, in the constructor, and applied when the bar is attached to
 * the window. setTitleBarName waits until layout, then caps the title's width at the title area's
 * width minus the suffix's width. When typeface support is off, the suffix is made bold.
 */
package com.torlebex.qmbook.ticket.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.R;
import com.torlebex.qmres.qmskin.ISkinSupport;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;

import unnamed.SkinUtil;
import unnamed.StatusBarUtil;

public class TicketRecordDetailTitleBar extends KMSubPrimaryTitleBar implements ISkinSupport {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleSuffixView;
    public View titleLayoutView;
    /**
     * Resolved once from the skin at construction; it is applied in attachedToWindow, while
     * onUpdateSkin repaints the status bar separately.
     */
    public final int statusBarColor;

    public TicketRecordDetailTitleBar(Context context) {
        super(context);
        statusBarColor = SkinUtil.getColor(context, R.color.qmskin_bg1_day);
    }

    public TicketRecordDetailTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        statusBarColor = SkinUtil.getColor(context, R.color.qmskin_bg1_day);
    }

    public TicketRecordDetailTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusBarColor = SkinUtil.getColor(context, R.color.qmskin_bg1_day);
    }

    @Override
    public int getResourcedId() {
        // Supplies the title_layout and title_suffix_tv views that initView looks up.
        return R.layout.km_ui_title_bar_ticket_record_detail_view;
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 29807, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base initialization runs first; onUpdateSkin then paints mStatusBar.
        super.initView(view);
        titleLayoutView = view.findViewById(R.id.title_layout);
        titleSuffixView = (TextView) view.findViewById(R.id.title_suffix_tv);
        onUpdateSkin();
    }

    @Override
    public void attachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29806, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Requires the view's context to be an Activity; any other Context causes a
        // ClassCastException here.
        StatusBarUtil.setStatusBarColor((Activity) getContext(), mStatusBar, statusBarColor);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
    }


    @Override
    public void setTitleBarName(final String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 29809, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 标题最大宽度 = 标题区域宽度 - 后缀宽度，需在测量完成后计算
        if (titleLayoutView != null && titleSuffixView != null) {
            titleSuffixView.post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29804, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // For example, a 300 px title area and an 80 px suffix give the title a
                    // maximum width of 220 px, so the two fit side by side within the area.
                    int sw = titleLayoutView.getMeasuredWidth() - titleSuffixView.getMeasuredWidth();
                    mCenterName.setMaxWidth(sw);
                    mCenterName.setText(title);
                }
            });
        }

    }


    @Override
    public void onSupportTextTypeFaceChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onSupportTextTypeFaceChange();
        // The suffix is made bold only when the base class reports that typeface support is off.
        if (titleSuffixView != null && !this.mSupportTextTypeFace) {
            titleSuffixView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public void onUpdateSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the status bar background is repainted on a skin change.
        SkinUtil.setBackgroundColor(mStatusBar, R.color.qmskin_bg1_day);
    }
}
