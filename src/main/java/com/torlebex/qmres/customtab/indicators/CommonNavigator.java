/*
 * A HorizontalScrollView holding one horizontal LinearLayout of title views that a
 * QmNavigatorAdapter builds. setAdapter rebuilds the titles and reapplies the stored selection.
 * onPageSelected records the index, has the adapter restyle each title, and invalidates the view
 * so that dispatchDraw paints the indicator bar under the selected title. The index is stored even
 * before an adapter exists, so it still applies once setAdapter runs.
 */
package com.torlebex.qmres.customtab.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmres.R;
import com.torlebex.qmres.customtab.QmNavigatorAdapter;

/**
 * A horizontal strip of tab titles made by a QmNavigatorAdapter; onPageSelected marks the shown page's title.
 */
public class CommonNavigator extends HorizontalScrollView {
    private final LinearLayout titleContainer;
    private QmNavigatorAdapter adapter;
    /**
     * Starts at 0, so the first title is marked when an adapter arrives before any page selection.
     */
    private int selectedIndex;
    private final Paint indicatorPaint = new Paint();

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.km_tab_selected));
        setWillNotDraw(false);
    }

    public void setAdapter(QmNavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            titleContainer.addView(adapter.getTitleView(i));
        }
        onPageSelected(selectedIndex);
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            adapter.setSelected((TextView) titleContainer.getChildAt(i), i == position);
        }
        invalidate();
    }

    /** The adapter's indicator line, centred under the selected title. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View title = titleContainer.getChildAt(selectedIndex);
        if (adapter == null || title == null || adapter.indicatorWidth <= 0) {
            return;
        }
        // Centres the bar under the title: for a title at left 40 px that is 100 px wide, with a
        // 20 px indicator, left = 40 + (100 - 20) / 2 = 80, so the bar spans 80 to 100 px.
        float left = title.getLeft() + (title.getWidth() - adapter.indicatorWidth) / 2f;
        // The bar's bottom sits indicatorOffset above the strip's bottom edge, and the bar reaches
        // indicatorHeight above that.
        float bottom = getHeight() - adapter.indicatorOffset;
        canvas.drawRect(left, bottom - adapter.indicatorHeight, left + adapter.indicatorWidth, bottom, indicatorPaint);
    }
}
