/*
 * Binds the nps_layout_root merge layout. inflate adds the layout's children straight into the
 * given parent. The binding then finds the close, submit, title and middle-content views inside
 * that parent, which getRoot also returns.
 */
package com.torlebex.qmres.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlebex.qmres.R;

/**
 * The views of nps_layout_root (a merge layout: its views go straight into the parent).
 */
public final class NpsLayoutRootBinding {
    private final ViewGroup rootView;
    public final TextView npsClose;
    public final TextView npsSubmit;
    public final TextView npsTitle;
    public final FrameLayout npsMidContent;

    private NpsLayoutRootBinding(ViewGroup rootView) {
        this.rootView = rootView;
        npsClose = rootView.findViewById(R.id.nps_close);
        npsSubmit = rootView.findViewById(R.id.nps_submit);
        npsTitle = rootView.findViewById(R.id.nps_title);
        npsMidContent = rootView.findViewById(R.id.nps_mid_content);
    }

    public static NpsLayoutRootBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The two-argument inflate attaches to parent, which a merge layout needs, so parent must
        // be non-null.
        inflater.inflate(R.layout.nps_layout_root, parent);
        return new NpsLayoutRootBinding(parent);
    }

    public View getRoot() {
        return rootView;
    }
}
