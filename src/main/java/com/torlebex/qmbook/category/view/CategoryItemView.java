/*
 * A category card that inflates home_category_item into itself, looks up its title and
 * image-overlay views, and clips itself to the outline from CategoryUtils. bind fills the title
 * and images and parses the day and night colour strings. It then calls onUpdateSkin, which paints
 * the background that matches the current theme mode.
 */
package com.torlebex.qmbook.category.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlebex.qmbook.R;
import com.torlebex.qmbook.widget.OverlyCoverView;
import com.torlebex.qmres.qmskin.ISkinSupport;

import java.util.List;

import unnamed.CategoryUtils;
import unnamed.ThemeUtils;

public class CategoryItemView extends ConstraintLayout implements ISkinSupport {
    @ColorInt
    private int bgColor;
    @ColorInt
    private int nightBgColor;
    private TextView titleView;

    private OverlyCoverView coverView;


    public CategoryItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CategoryItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this method. Inflating with this as the root attaches the layout's
     * children directly to the card.
     */
    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(getLayoutResId(), this);

        titleView = findViewById(R.id.tv_category);
        coverView = findViewById(R.id.overly_view);

        //按轮廓裁剪
        setClipToOutline(true);
        // Clipping only takes effect together with the outline provider, so both calls are needed
        // for the rounded shape.
        setOutlineProvider(CategoryUtils.createOutlineProvider(getContext()));
    }

    public void bind(String category, List<String> urls, String colorStr, String nightColorStr) {
        // The lookups return null if the layout from getLayoutResId lacks these ids, so each view
        // is checked before use.
        if (titleView != null) {
            titleView.setText(category);
        }

        if (coverView != null) {
            coverView.setData(urls);
        }

        // Colours are parsed again on every bind, so a recycled card takes the new entry's colours
        // instead of keeping the old ones.
        this.bgColor = CategoryUtils.parseColor(colorStr);
        this.nightBgColor = CategoryUtils.parseNightColor(nightColorStr);
        onUpdateSkin();
    }

    /**
     * Called from initView during construction, so an override runs before any subclass fields are
     * initialised.
     */
    public int getLayoutResId() {
        return R.layout.home_category_item;
    }

    public void init(@NonNull Context context) {
        initView(context);
    }

    @Override
    public void onUpdateSkin() {
        if (ThemeUtils.isNightMode()) {
            setBackgroundColor(nightBgColor);
        } else {
            setBackgroundColor(bgColor);
        }
    }


}
