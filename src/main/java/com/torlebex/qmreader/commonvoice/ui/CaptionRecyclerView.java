/*
 * A RecyclerView whose top and bottom fading edges, when enabled, always draw at full strength
 * rather than scaling with remaining scroll distance.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public class CaptionRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;


    public CaptionRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CaptionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CaptionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning 1.0f keeps the top fade visible even when the list sits at its first item.
     */
    @Override
    public float getTopFadingEdgeStrength() {
        return 1.0f;
    }

    /**
     * Likewise keeps the bottom fade at full strength when scrolled to the end.
     */
    @Override
    public float getBottomFadingEdgeStrength() {
        return 1.0f;
    }
}
