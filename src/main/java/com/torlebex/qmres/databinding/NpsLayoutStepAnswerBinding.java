/*
 * Binds nps_layout_step_answer. inflate builds the layout's own root, optionally adds it to the
 * parent, and then finds the answer EditText and its count label within that root.
 */
package com.torlebex.qmres.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torlebex.qmres.R;

/**
 * The views of nps_layout_step_answer: the text field and its length count.
 */
public final class NpsLayoutStepAnswerBinding {
    private final View rootView;
    public final EditText npsEdit;
    public final TextView npsEditCount;

    private NpsLayoutStepAnswerBinding(View rootView) {
        this.rootView = rootView;
        npsEdit = rootView.findViewById(R.id.nps_edit);
        npsEditCount = rootView.findViewById(R.id.nps_edit_count);
    }

    public static NpsLayoutStepAnswerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params, and it must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.nps_layout_step_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NpsLayoutStepAnswerBinding(root);
    }

    public View getRoot() {
        return rootView;
    }
}
