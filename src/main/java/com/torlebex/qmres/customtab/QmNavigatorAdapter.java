package com.torlebex.qmres.customtab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmres.R;

import java.util.List;

/**
 * Makes the title views of a tab strip (CommonNavigator) from its tabs: the selected tab's title is bold and dark,
 * the others grey; a tap on a title reports its index to the tab click listener while tab clicks are enabled.
 */
public class QmNavigatorAdapter {
    public interface IQmTabClickListener {
        void onTabClick(int index);
    }

    private final Context context;
    private final List<TabEntity> tabs;
    private IQmTabClickListener tabClickListener;
    private boolean tabClickEnable = true;
    private int tabMarginStart;
    private int tabMarginEnd;
    /** The line under the selected title (px): its width and height, and its distance above the strip's bottom. */
    public int indicatorWidth;
    public int indicatorHeight;
    public int indicatorOffset;

    public QmNavigatorAdapter(Context context, List<TabEntity> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public QmNavigatorAdapter(Context context, List<TabEntity> tabs, IQmTabClickListener tabClickListener) {
        this(context, tabs);
        this.tabClickListener = tabClickListener;
    }

    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    public void setTabClickListener(IQmTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setTabClickEnable(boolean enable) {
        this.tabClickEnable = enable;
    }

    public boolean isTabClickEnable() {
        return tabClickEnable;
    }

    public void setTabMarginStart(int margin) {
        this.tabMarginStart = margin;
    }

    public void setIndicatorSize(int width, int height) {
        this.indicatorWidth = width;
        this.indicatorHeight = height;
    }

    public void setIndicatorOffset(int offset) {
        this.indicatorOffset = offset;
    }

    public void setTabMarginEnd(int margin) {
        this.tabMarginEnd = margin;
    }

    /** The title view of tab index, laid out for a horizontal strip. */
    public TextView getTitleView(final int index) {
        TextView title = new TextView(context);
        title.setText(tabs.get(index).getTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMarginStart(tabMarginStart);
        params.setMarginEnd(tabMarginEnd);
        title.setLayoutParams(params);
        title.setTag(tabs.get(index));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabClickEnable && tabClickListener != null) {
                    tabClickListener.onTabClick(index);
                }
            }
        });
        return title;
    }

    public void setSelected(TextView title, boolean selected) {
        title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        TabEntity tab = title.getTag() instanceof TabEntity ? (TabEntity) title.getTag() : null;
        if (tab != null && tab.selectedSize > 0 && tab.normalSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? tab.selectedSize : tab.normalSize);
        }
        title.setTextColor(ContextCompat.getColor(context, selected ? R.color.km_tab_selected : R.color.km_tab_normal));
    }
}
