/*
 * Makes a tapped score item the only selected one in the score row and stores it as the widget's
 * selected score view, which advanceStep, submitResult, getScore and saveStates then read.
 */
package com.torlebex.qmres.nps;

import android.view.View;
import android.widget.TextView;

import com.torlebex.qmres.nps.util.NpsLog;

public class ScoreClickListener implements View.OnClickListener {
    final NpsWidget widget;

    public ScoreClickListener(NpsWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        int childCount = widget.mScoreViewBinding.npsScore.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = widget.mScoreViewBinding.npsScore.getChildAt(i);
            child.setSelected(v == child);
        }
        widget.mSelectedScoreView = (TextView) v;
        NpsLog.d("select score:" + widget.mSelectedScoreView.getText());
    }
}
