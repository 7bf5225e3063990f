/*
 * Keeps the answer step's character counter in step with the edit box: after each change it writes
 * the current text length over the answer model's limit, for example 12/200, into the counter
 * view.
 */
package com.torlebex.qmres.nps;

import android.text.Editable;
import android.text.TextWatcher;

public class AnswerTextWatcher implements TextWatcher {
    final NpsWidget widget;

    public AnswerTextWatcher(NpsWidget widget) {
        this.widget = widget;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        widget.mAnswerViewBinding.npsEditCount.setText(String.format("%d/%d", (Object) s.length(), widget.mAnswerModel.getLimit()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
