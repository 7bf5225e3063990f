package com.torlebex.qmreader.bookshelf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmreader.R;

/**
 * The bar above the shelf list: a reading guide ("继续阅读《…》", the book read last) and the edit button. Taps go
 * to its ShelfTopActions; onTabShown reports the shelf page as shown.
 */
public class ShelfTopContainer extends LinearLayout {
    public interface ShelfTopActions {
        void onEditClick();

        void onShelfTabShown();

        void onGuideClick();
    }

    private final TextView guideView;
    private ShelfTopActions actions;

    public ShelfTopContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bookshelf_top_container, this, true);
        guideView = findViewById(R.id.shelf_top_guide);
        guideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actions != null) {
                    actions.onGuideClick();
                }
            }
        });
        findViewById(R.id.shelf_top_edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actions != null) {
                    actions.onEditClick();
                }
            }
        });
    }

    public void setActions(ShelfTopActions actions) {
        this.actions = actions;
    }

    /** Shows the guide to the named book, or hides it when there is none. */
    public void setGuideBook(String bookName) {
        if (bookName == null) {
            guideView.setVisibility(GONE);
        } else {
            guideView.setText(getContext().getString(R.string.bookshelf_continue_reading, bookName));
            guideView.setVisibility(VISIBLE);
        }
    }

    public void onTabShown() {
        if (actions != null) {
            actions.onShelfTabShown();
        }
    }
}
