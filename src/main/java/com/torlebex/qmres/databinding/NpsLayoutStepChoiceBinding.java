/*
 * Binds nps_layout_step_choice, whose root holds the RecyclerView of choices. inflate optionally
 * attaches the new root to the parent before the lookup.
 */
package com.torlebex.qmres.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlebex.qmres.R;

/**
 * The views of nps_layout_step_choice: the list of choices.
 */
public final class NpsLayoutStepChoiceBinding {
    private final View rootView;
    public final RecyclerView npsChoiceRecycler;

    private NpsLayoutStepChoiceBinding(View rootView) {
        this.rootView = rootView;
        npsChoiceRecycler = rootView.findViewById(R.id.nps_choice_recycler);
    }

    public static NpsLayoutStepChoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is false, the caller must add getRoot() to a parent itself.
        View root = inflater.inflate(R.layout.nps_layout_step_choice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NpsLayoutStepChoiceBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
