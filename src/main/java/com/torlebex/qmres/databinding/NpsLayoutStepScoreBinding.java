/*
 * Binds nps_layout_step_score: the LinearLayout row of scores and the labels at its negative and
 * positive ends. They are found inside a root that inflate builds and optionally adds to the
 * parent.
 */
package com.torlebex.qmres.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlebex.qmres.R;

/**
 * The views of nps_layout_step_score: the row of scores between its two end labels.
 */
public final class NpsLayoutStepScoreBinding {
    private final View rootView;
    public final LinearLayout npsScore;
    public final TextView npsScoreNegative;
    public final TextView npsScorePositive;

    private NpsLayoutStepScoreBinding(View rootView) {
        this.rootView = rootView;
        npsScore = rootView.findViewById(R.id.nps_score);
        npsScoreNegative = rootView.findViewById(R.id.nps_score_negative);
        npsScorePositive = rootView.findViewById(R.id.nps_score_positive);
    }

    /**
     * With attachToParent false, the root comes back detached and parent only supplies its layout
     * params. With true, parent must be non-null, because addView is called on it.
     */
    public static NpsLayoutStepScoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.nps_layout_step_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NpsLayoutStepScoreBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
