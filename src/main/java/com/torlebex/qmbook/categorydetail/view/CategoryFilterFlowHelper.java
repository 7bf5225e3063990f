/*
 * Fills a BaseFlowLayout with one chip per titled item of a CategoryFilterEntity, followed by an
 * expand/collapse toggle chip. bindFilter rebuilds all children when given a new entity instance.
 * When it gets the same instance as the last bind, it only restyles the existing children. The
 * collapse flag is stored on the entity and pushed into the CategoryAllFilterLayoutManager. The
 * toggle's click flips the manager, writes the flag back to the entity, restyles the toggle and
 * requests a layout. The dimensions and arrow drawables loaded in the constructor are shared by
 * both styling methods.
 */
package com.torlebex.qmbook.categorydetail.view;

import android.app.Application;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.categorydetail.model.entity.CategoryFilterEntity;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;
import com.torlebex.qmutil.TextUtil;
import com.torlebex.qmutil.devices.KMScreenUtil;

import unnamed.AppContext;
import unnamed.FastClickUtil;

public class CategoryFilterFlowHelper {
    //dimen
    public int tinySpace;
    public int smallSpace;
    public int verticalPadding;
    public int rightPadding;
    public int sidePadding;
    public int arrowSize;
    public Drawable arrowUpDrawable;
    public Drawable arrowDownDrawable;

    /**
     * Compared by reference in bindFilter, so an equal but newly created entity still causes a
     * full rebuild.
     */
    public CategoryFilterEntity currentEntity;
    public CategoryAllFilterLayoutManager layoutManager;
    /**
     * Replaced on every full rebuild; kept as a field so the in-place restyle path and the
     * toggle's click listener can reach the current toggle.
     */
    public View toggleView;

    public CategoryFilterFlowHelper() {
        initResources();
    }

    /**
     * Resolves pixel sizes through the application context, so this runs once per helper rather
     * than per bind.
     */
    public void initResources() {
        Application application = AppContext.getContext();

        tinySpace = KMScreenUtil.getDimensPx(application, R.dimen.dp_2);
        smallSpace = KMScreenUtil.getDimensPx(application, R.dimen.dp_3);
        verticalPadding = KMScreenUtil.getDimensPx(application, R.dimen.dp_4);
        rightPadding = KMScreenUtil.getDimensPx(application, R.dimen.dp_8);
        sidePadding = KMScreenUtil.getDimensPx(application, R.dimen.dp_11);

        arrowSize = KMScreenUtil.getDimensPx(application, R.dimen.dp_12);
        arrowUpDrawable = ContextCompat.getDrawable(application, R.drawable.classify_ic_arrow_up);
        arrowDownDrawable = ContextCompat.getDrawable(application, R.drawable.classify_ic_arrow_down);
        // Fixed bounds are required because setCompoundDrawables in styleToggleView draws using
        // the drawable's own bounds.
        arrowUpDrawable.setBounds(0, 0, arrowSize, arrowSize);
        arrowDownDrawable.setBounds(0, 0, arrowSize, arrowSize);
    }

    public void bindFilter(BaseFlowLayout flowLayout, CategoryAllFilterLayoutManager layoutManager, final CategoryFilterEntity entity, final ItemClickListener itemClickListener) {
        // Stored before the empty check, so getLayoutManager reflects the latest call even when
        // nothing gets bound.
        this.layoutManager = layoutManager;
        // A null entity or empty item list leaves the existing children and currentEntity as they
        // were.
        if (entity == null || !TextUtil.isNotEmpty(entity.getItems())) {
            return;
        }

        // 刷新其他邻居view
        if (entity == currentEntity) {
            // Same entity as last bind: restyle the existing children in place instead of
            // rebuilding. Child i is matched to the i-th item with a title. The toggle view is also
            // a child, and styleChildView skips it by its text.
            int childCount = flowLayout.getChildCount();
            // Example: items [A, "", B] with children [A, B, toggle]. Child 0 gets A. Child 1
            // skips index 1 and gets B. Child 2, the toggle, finds itemIndex 3 equal to the size,
            // so nothing is styled.
            int itemIndex = 0;
            for (int i = 0; i < childCount; i++) {
                View childView = flowLayout.getChildAt(i);
                while (itemIndex < entity.getItems().size() && TextUtils.isEmpty(entity.getItems().get(itemIndex).getTitle())) {
                    itemIndex++;
                }
                if (itemIndex < entity.getItems().size()) {
                    CategoryFilterEntity.Item item = entity.getItems().get(itemIndex++);
                    styleChildView(childView, item.isChecked());
                }
            }
            // Re-read from the entity so a collapse state changed elsewhere is applied on a
            // refresh.
            layoutManager.setCollapsingStatus(entity.isCollapsingStatus());
            if (toggleView != null) {
                // 刷新toggle view
                styleToggleView(toggleView, !layoutManager.getCollapsingStatus());
            }
            flowLayout.requestLayout();
            return;
        }

        // Remembered so the next bind with this same instance takes the restyle path.
        currentEntity = entity;
        flowLayout.removeAllViews();

        layoutManager.setCollapsingStatus(entity.isCollapsingStatus());

        int childCount = entity.getItems().size();
        // The toggle is inflated before the items; its TextView is kept for the click listener
        // further down.
        TextView toggleText = (TextView) (toggleView = LayoutInflater.from(flowLayout.getContext())
                .inflate(R.layout.activity_classify_flowlayout_child, null))
                .findViewById(R.id.filter_child_view);
        // One LayoutParams instance is passed to every addView in this bind.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < childCount; i++) {
            final CategoryFilterEntity.Item item = entity.getItems().get(i);
            String content = item.getTitle();
            String itemKey = item.getId();
            boolean isSelected = item.isChecked();
            // Blank titles produce no chip, but position below stays i, so listeners get an index
            // into entity.getItems(), not a child index.
            if (TextUtils.isEmpty(content)) {
                continue;
            }

            final int position = i;
            final View childView = LayoutInflater.from(flowLayout.getContext())
                    .inflate(R.layout.activity_classify_flowlayout_child, null);
            TextView childText = (TextView) childView.findViewById(R.id.filter_child_view);
            styleChildView(childView, isSelected);

            // Titles longer than 10 chars keep their first 9 plus "...". A 12-char title therefore
            // shows as 9 chars + "...".
            int textMaxLength = 10;
            if (content.length() > textMaxLength) {
                content = content.substring(0, textMaxLength - 1) + "...";
            }
            childText.setText(content);

            // The item id goes on the inner TextView, not on the inflated root.
            childText.setTag(itemKey);

            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that FastClickUtil reports as a fast double click are dropped before
                    // reaching the listener.
                    if (FastClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, entity, item);
                    }
                }
            });

            flowLayout.addView(childView, layoutParams);
        }

        // 增加 展开/收起 操作
        styleToggleView(toggleView, !layoutManager.getCollapsingStatus());
        // Any non-null object is stored under the manager's KEY_COLLAPSING_VIEW key on the
        // toggle's root view.
        toggleView.setTag(CategoryAllFilterLayoutManager.KEY_COLLAPSING_VIEW, new Object());
        // The listener sits on the inner TextView, unlike item chips, where it is on the root
        // view.
        toggleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field rather than the bind parameter, so a manager passed by a later
                // restyle-path bind is the one toggled.
                CategoryAllFilterLayoutManager manager = CategoryFilterFlowHelper.this.layoutManager;
                // 展开收起开关
                manager.setCollapsingStatus(!manager.getCollapsingStatus());
                // Written back to the entity so a later bind of it restores the same state.
                entity.setCollapsingStatus(CategoryFilterFlowHelper.this.layoutManager.getCollapsingStatus());
                styleToggleView(toggleView, !CategoryFilterFlowHelper.this.layoutManager.getCollapsingStatus());

                // 重新布局
                flowLayout.requestLayout();
            }
        });

        // Added last, after every item chip.
        flowLayout.addView(toggleView, layoutParams);
    }

    /**
     * Returns early when the text is one of the two toggle labels. This keeps the restyle loop
     * from overwriting the toggle. Selection is shown through setSelected plus a bold typeface.
     */
    public void styleChildView(View childView, boolean isSelected) {
        TextView text = (TextView) childView.findViewById(R.id.filter_child_view);
        if (text == null || text.getText() == null) {
            return;
        }

        String content = text.getText().toString();
        if ("收起".equals(content) || "展开".equals(content)) {
            return;
        }
        text.setLines(1);
        text.setGravity(Gravity.CENTER);
        text.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
        text.setSelected(isSelected);
        text.setTypeface(isSelected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * When isExpand is true, shows the collapse label with the up arrow; otherwise shows the
     * expand label with the down arrow. The chip is never marked selected, and its text color is
     * fixed.
     */
    private void styleToggleView(View childView, boolean isExpand) {
        TextView text = (TextView) childView.findViewById(R.id.filter_child_view);
        text.setText(isExpand ? "收起" : "展开");
        text.setGravity(Gravity.CENTER);
        text.setSelected(false);
        text.setTextColor(ContextCompat.getColor(AppContext.getContext(), R.color.qmskin_text3_day));
        text.setPadding(smallSpace, verticalPadding, rightPadding, verticalPadding);
        Drawable drawable = isExpand ? arrowUpDrawable : arrowDownDrawable;
        text.setCompoundDrawables(drawable, null, null, null);
        text.setCompoundDrawablePadding(smallSpace);
    }

    public void refreshToggleView(View view, boolean isExpand) {
        styleToggleView(view, isExpand);
    }

    /**
     * position is the item's index in parent.getItems(), counting skipped blank items.
     */
    public interface ItemClickListener {
        void onItemClick(int position, CategoryFilterEntity parent, CategoryFilterEntity.Item child);
    }

    /**
     * Null until bindFilter has been called.
     */
    public CategoryAllFilterLayoutManager getLayoutManager() {
        return layoutManager;
    }
}
