/*
 * A RecyclerView subclass that adds no behaviour; its three constructors pass straight through, so
 * it can be built in code, from XML attributes, or with a default style attribute.
 */
package com.torlebex.qmres;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list view.
 */
public class KMRecyclerView extends RecyclerView {
    public KMRecyclerView(@NonNull Context context) {
        super(context);
    }

    public KMRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KMRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
