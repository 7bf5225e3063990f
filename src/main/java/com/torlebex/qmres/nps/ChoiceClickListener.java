/*
 * Turns a tap on a choice cell's text view into a change to the list the widget reports on submit,
 * keyed by the cell's text. A single-choice model keeps at most the tapped entry; other models
 * toggle one entry per tap.
 */
package com.torlebex.qmres.nps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlebex.qmres.nps.model.NpsChoiceModel;

import java.util.List;

public class ChoiceClickListener implements View.OnClickListener {
    final NpsWidget widget;
    final List choices;
    final NpsChoiceModel choiceModel;

    public ChoiceClickListener(NpsWidget widget, NpsChoiceModel choiceModel, List choices) {
        this.widget = widget;
        this.choiceModel = choiceModel;
        this.choices = choices;
    }

    @Override
    public void onClick(View v) {
        String preChoice = ((TextView) v).getText().toString();
        if (choiceModel.isSingleChoice()) {
            choices.clear();
            // Only the attached children are visited. Selecting a frame also selects its child
            // text view, so the tapped view ends up selected when its frame matches.
            for (int i = 0; i < widget.mChoiceViewBinding.npsChoiceRecycler.getChildCount(); i++) {
                FrameLayout frameLayout = (FrameLayout)
                        widget.mChoiceViewBinding.npsChoiceRecycler.getChildAt(i);
                frameLayout.setSelected(preChoice.equals(((TextView)
                        frameLayout.getChildAt(0)).getText().toString()));
            }
        } else {
            v.setSelected(!v.isSelected());
        }

        // In single-choice mode the list was already emptied, so this leaves only the tapped text.
        // Removal takes out one matching entry.
        if (v.isSelected()) {
            choices.add(preChoice);
        } else {
            choices.remove(preChoice);
        }
    }
}
