/*
 * Shows a book's extra info either as a single status line with a time, or as up to three stat
 * columns for listeners, heat and renewal. setData picks the mode from how many entries arrive and
 * switches visibility, height, top margin and background to match. In the multi-entry mode it
 * fills the columns through bindExtraInfo, which maps list positions onto statusViews in order.
 * bindData fills the columns directly without touching the mode or layout params. The parent must
 * supply ConstraintLayout params, because setData casts them.
 */
package com.torlebex.qmbook.audiobook.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.audiobook.model.entity.BookDetailResponse;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

/**
 * 听书详情页部分等级状态统计控件
 */
public class AudioBookStatusLayout extends LinearLayoutCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AudioBookStatusView listeningView;
    public AudioBookStatusView hotDegreeView;
    public AudioBookStatusView renewView;
    /**
     * Order matters: list entry 0 goes to listeningView, entry 1 to hotDegreeView and entry 2 to
     * renewView.
     */
    public AudioBookStatusView[] statusViews;

    public TextView statusText;
    public TextView timeText;
    public TextView infoTitleText;

    public AudioBookStatusLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AudioBookStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AudioBookStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 26366, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        // Inflates into this layout and then re-reads every child reference. reinitViews clears
        // the layout first and repeats both steps.
        LayoutInflater.from(context).inflate(R.layout.audio_book_detail_head_state_layout, this);
        listeningView = findViewById(R.id.number_people_listening);
        hotDegreeView = findViewById(R.id.hot_degree);
        renewView = findViewById(R.id.renew);
        statusViews = new AudioBookStatusView[]{listeningView, hotDegreeView, renewView};
        statusText = findViewById(R.id.tv_status);
        timeText = findViewById(R.id.tv_time);
        infoTitleText = findViewById(R.id.tv_info_title);
    }

    public void reinitViews(@NonNull Context context) {
        // Without clearing, a second copy of the layout would be appended next to the first.
        removeAllViews();
        initViews(context);
    }

    // 续订数据格式需要和人数、热度两者保持一致
    public void applyRenewStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26369, new Class[0],
                void.class).isSupported) {
            return;
        }

        // COMPLEX_UNIT_PX is used because getDimensPx already returns pixels; the bold face
        // matches the number columns.
        if (renewView != null) {
            renewView.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    KMScreenUtil.getDimensPx(getContext(), R.dimen.sp_14));
            renewView.tvDesc.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Unlike setData, does no empty check and leaves visibility and layout untouched, so the list
     * must be non-null.
     */
    public void bindData(List<BookDetailResponse.ExtraInfo> extraInfo) {
        bindExtraInfo(extraInfo);
    }

    public void setData(List<BookDetailResponse.ExtraInfo> extraInfo) {
        if (PatchProxy.proxy(new Object[]{extraInfo}, this, changeQuickRedirect, false, 26367, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }

        // An empty list returns before any change, so the view keeps whichever mode it showed
        // last.
        if (TextUtil.isEmpty(extraInfo)) {
            return;
        }

        // Edited in place; the requestLayout call in each branch applies the change.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        // Exactly one entry: its value and sub-title go into the text lines and the stat columns
        // are hidden. Two or more entries take the else branch.
        if (extraInfo.size() == 1) {
            BookDetailResponse.ExtraInfo info = extraInfo.get(0);
            statusText.setText(info.getValue());
            timeText.setText(info.getSub_title());

            statusText.setVisibility(VISIBLE);
            timeText.setVisibility(VISIBLE);
            infoTitleText.setVisibility(VISIBLE);
            listeningView.setVisibility(GONE);
            hotDegreeView.setVisibility(GONE);
            renewView.setVisibility(GONE);

            params.height = LayoutParams.WRAP_CONTENT;
            // Only the top margin changes, to 20dp here and 16dp in column mode; the left, right
            // and bottom margins are kept.
            params.setMargins(params.leftMargin, KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_20), params.rightMargin, params.bottomMargin);
            setBackground(null);
            requestLayout();
        } else {
            statusText.setVisibility(GONE);
            timeText.setVisibility(GONE);
            infoTitleText.setVisibility(GONE);
            listeningView.setVisibility(VISIBLE);
            hotDegreeView.setVisibility(VISIBLE);
            renewView.setVisibility(VISIBLE);

            bindExtraInfo(extraInfo);

            params.height = KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_64);
            params.setMargins(params.leftMargin, KMScreenUtil.getDimensPx(getContext(), R.dimen.dp_16), params.rightMargin, params.bottomMargin);
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.audio_book_detail_bottom_content_bg));
            requestLayout();
        }
    }

    private void bindExtraInfo(List<BookDetailResponse.ExtraInfo> infoList) {
        if (PatchProxy.proxy(new Object[]{infoList}, this, changeQuickRedirect, false, 26368, new Class[]{List.class},
                void.class).isSupported) {
            return;
        }

        // Capped at three because there are three columns. A list of five fills all three and
        // ignores the rest; a list of two leaves renewView's number unchanged.
        int size = Math.min(infoList.size(), 3);
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                // Only the first column gets the special font.
                statusViews[i].setFont();
            }
            BookDetailResponse.ExtraInfo info = infoList.get(i);
            // A null entry, or an empty value or unit, leaves that column's previous text in
            // place. The sub-title is set whenever the entry is non-null.
            if (info != null) {
                if (TextUtil.isNotEmpty(info.getValue())) {
                    statusViews[i].tvNum.setText(info.getValue());
                }
                if (TextUtil.isNotEmpty(info.getUnit())) {
                    statusViews[i].tvDesc.setText(info.getUnit());
                }
                statusViews[i].tvName.setText(infoList.get(i).getSub_title());
            }
        }

        // 续订没有数字，把"续订"换成描述的内容
        renewView.tvNum.setVisibility(GONE);
        renewView.tvDesc.setText(renewView.tvNum.getText());
    }
}
