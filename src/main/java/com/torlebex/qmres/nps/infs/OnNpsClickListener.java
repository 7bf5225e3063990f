package com.torlebex.qmres.nps.infs;

import com.torlebex.qmres.nps.NpsWidget;

/**
 * A survey widget's show and its close and submit taps.
 */
public interface OnNpsClickListener {
    void onCloseClick(NpsWidget nps);

    void onSubmitClick(NpsWidget nps);

    void onShow(NpsWidget nps);
}
