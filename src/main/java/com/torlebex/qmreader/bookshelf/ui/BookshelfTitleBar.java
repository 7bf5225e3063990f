/*
 * Inflates one layout that holds a normal bar and an edit bar side by side, and switches between
 * them by visibility. The host reads the tab indicator, the more button and the left text through
 * getters, and sets the selection title and the right text directly. All four taps (search, more,
 * left, right) go to the one OnTitleBarClickListener that setOnClickListener installs.
 */
package com.torlebex.qmreader.bookshelf.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.customtab.indicators.MagicIndicator;

/**
 * The bookshelf tab's title bar. Normal (switchRight(2)): the page tabs, search and more. Edit (switchRight(1)):
 * the select-all button on the left, the selection title, and the button that ends editing on the right.
 */
public class BookshelfTitleBar extends FrameLayout {
    public interface OnTitleBarClickListener {
        void onSearchClick(View view);

        void onMoreClick(View view);

        void onLeftClick(View view);

        void onRightClick(View view);

        void onRightClick(View view, int duContentAbLogType);
    }

    private final View normalBar;
    private final View editBar;
    private final MagicIndicator slidingTab;
    private final View moreButton;
    private final TextView leftText;
    private final TextView selectTitle;
    private final TextView rightText;
    private Activity activity;

    /**
     * Inflating with attachToRoot true makes this FrameLayout the parent of the layout, so the
     * findViewById calls below find its children; each id must exist in bookshelf_title_bar or the
     * field stays null and later calls on it throw.
     */
    public BookshelfTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.bookshelf_title_bar, this, true);
        normalBar = findViewById(R.id.title_bar_normal);
        editBar = findViewById(R.id.title_bar_edit);
        slidingTab = findViewById(R.id.title_bar_indicator);
        moreButton = findViewById(R.id.title_bar_more);
        leftText = findViewById(R.id.title_bar_left);
        selectTitle = findViewById(R.id.title_bar_select_title);
        rightText = findViewById(R.id.title_bar_right);
    }

    public void onInit(Activity activity) {
        this.activity = activity;
    }

    public void initRightText(int textRes) {
        rightText.setText(textRes);
    }

    public MagicIndicator getSlidingTab() {
        return slidingTab;
    }

    /**
     * Returns moreButton, the normal bar's more button; the edit bar's right text is reached only
     * through initRightText and the click listener.
     */
    public View getRightButton() {
        return moreButton;
    }

    public TextView getLeftTextView() {
        return leftText;
    }

    public void setSelectTitle(String title) {
        selectTitle.setText(title);
    }

    /** 1 shows the edit bar (select all, selection, done), any other status the normal bar. */
    public void switchRight(int status) {
        // Any status other than 1 counts as normal, so 0 and 2 behave alike. Entering edit always
        // resets the left text to select-all, overwriting any text set through getLeftTextView;
        // leaving edit leaves the texts as they are.
        boolean edit = status == 1;
        editBar.setVisibility(edit ? VISIBLE : GONE);
        normalBar.setVisibility(edit ? GONE : VISIBLE);
        if (edit) {
            leftText.setText(R.string.user_reading_record_select_all);
        }
    }

    /**
     * Overloads FrameLayout's setOnClickListener instead of replacing it. Each call replaces the
     * listeners on all four buttons; the listener is called without a null check, so passing null
     * makes the next tap throw.
     */
    public void setOnClickListener(final OnTitleBarClickListener listener) {
        findViewById(R.id.title_bar_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSearchClick(v);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(v);
            }
        });
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick(v);
            }
        });
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick(v);
            }
        });
    }
}
