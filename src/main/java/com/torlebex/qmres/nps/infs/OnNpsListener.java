/*
 * Callback contract for a survey widget, reporting messages and the final submission, with score,
 * free text, time, and selected reasons and contents.
 */
package com.torlebex.qmres.nps.infs;

import com.torlebex.qmres.nps.NpsWidget;

import java.util.List;

public interface OnNpsListener extends OnNpsClickListener {
    void onMessage(String message);

    void onSubmit(NpsWidget nps, int scoreAnswer, String textAnswer, String time, List<String> selectedReasons, List<String> selectedContents);
}
