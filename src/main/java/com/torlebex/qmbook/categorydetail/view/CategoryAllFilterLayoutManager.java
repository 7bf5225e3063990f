package com.torlebex.qmbook.categorydetail.view;

import android.view.View;

import com.torlebex.qmbook.R;
import com.torlebex.qmres.flowlayout.BaseFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Folds a filter group's chips: while collapsing, only the chips that fit on the first line beside
 * the open/close toggle (the child tagged KEY_COLLAPSING_VIEW) show; opened, all chips show with
 * the toggle last. When every chip fits on one line, the toggle is left out.
 */
public class CategoryAllFilterLayoutManager extends BaseFlowLayout.LayoutManager {
    public static final int KEY_COLLAPSING_VIEW = R.id.key_collapsing_view;

    private boolean collapsingStatus = true;

    public boolean getCollapsingStatus() {
        return collapsingStatus;
    }

    public void setCollapsingStatus(boolean collapsingStatus) {
        this.collapsingStatus = collapsingStatus;
    }

    @Override
    public List<View> shownChildren(BaseFlowLayout parent, int lineWidth) {
        View toggle = null;
        List<View> chips = new ArrayList<>();
        int chipsWidth = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getTag(KEY_COLLAPSING_VIEW) != null) {
                toggle = child;
            } else {
                chips.add(child);
                chipsWidth += child.getMeasuredWidth();
            }
        }
        if (toggle == null || chipsWidth <= lineWidth) {
            return chips;
        }
        List<View> shown = new ArrayList<>();
        if (collapsingStatus) {
            int room = lineWidth - toggle.getMeasuredWidth();
            for (View chip : chips) {
                if (chip.getMeasuredWidth() > room) {
                    break;
                }
                room -= chip.getMeasuredWidth();
                shown.add(chip);
            }
        } else {
            shown.addAll(chips);
        }
        shown.add(toggle);
        return shown;
    }
}
