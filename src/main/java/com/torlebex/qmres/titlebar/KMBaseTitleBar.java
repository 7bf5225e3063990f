/*
 * Inflates the subclass's layout into itself from the constructor and binds the three views by id,
 * sending taps on the left and right views through the overridable onLeftClick and onRightClick to
 * one optional listener. Because getResourcedId and initView run inside the base constructor, a
 * subclass's own fields are not yet set when they are called.
 */
package com.torlebex.qmres.titlebar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlebex.qmres.R;

/**
 * A page's title bar: a back button on the left, the title in the centre and an optional text
 * button on the right. Subclasses give the layout (getResourcedId), which holds the views
 * km_title_bar_left, km_title_bar_center and km_title_bar_right.
 */
public abstract class KMBaseTitleBar extends FrameLayout {

    public interface OnClickListener {
        void onLeftClick(View view);

        /**
         * The built-in right view always passes position 0.
         */
        void onRightClick(View view, int position);
    }

    /**
     * Stays null until setOnClickListener is called; until then taps do nothing beyond the hooks.
     */
    public OnClickListener mOnClickListener;
    public View mLeftView;
    public TextView mCenterNameView;
    public TextView mRightView;
    /**
     * Defaults to true, but the typeface is applied only when setSupportTextTypeFace is called;
     * until then the title keeps the typeface set by the layout.
     */
    public boolean mSupportTextTypeFace = true;

    public KMBaseTitleBar(Context context) {
        this(context, null);
    }

    public KMBaseTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KMBaseTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the returned view is this frame, so the lookups search the
        // inflated tree.
        initView(LayoutInflater.from(context).inflate(getResourcedId(), this, true));
    }

    public abstract int getResourcedId();

    public void initView(View view) {
        // Each of the three ids must be in the layout; a missing left or right view is null, and
        // the setOnClickListener call below throws NullPointerException.
        mLeftView = view.findViewById(R.id.km_title_bar_left);
        mCenterNameView = view.findViewById(R.id.km_title_bar_center);
        mRightView = view.findViewById(R.id.km_title_bar_right);
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(v, 0);
            }
        });
    }

    /**
     * A subclass may override this to handle the tap itself; the base only forwards it.
     */
    public void onLeftClick(View view) {
        if (mOnClickListener != null) {
            mOnClickListener.onLeftClick(view);
        }
    }

    public void onRightClick(View view, int position) {
        if (mOnClickListener != null) {
            mOnClickListener.onRightClick(view, position);
        }
    }

    /**
     * This overloads View.setOnClickListener with a different type, and it adds no click listener
     * to the bar itself.
     */
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setTitleBarName(String title) {
        mCenterNameView.setText(title);
    }

    public TextView getCenterNameView() {
        return mCenterNameView;
    }

    public TextView getRightView() {
        return mRightView;
    }

    public void setRightText(String text) {
        mRightView.setText(text);
        // Null or empty text hides the right view so it takes no room: an empty string hides it,
        // and any other text shows it.
        mRightView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * @param support whether the title uses the bold type face
     */
    public void setSupportTextTypeFace(boolean support) {
        mSupportTextTypeFace = support;
        // The change shows at once.
        onSupportTextTypeFaceChange();
    }

    public void onSupportTextTypeFaceChange() {
        mCenterNameView.setTypeface(mSupportTextTypeFace ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
