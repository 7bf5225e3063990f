package com.torlebex.qmreader.album.captions;

import android.app.Application;
import com.torlebex.qmreader.commonvoice.ui.fragment.CaptionsScrollOffsetCalculator;

public class CaptionsLinearSmoothScroller {
    public interface ScrollOffsetProvider {

    }

    public CaptionsLinearSmoothScroller(Application arg0, CaptionsScrollOffsetCalculator arg1) {
    }

    public void reset() {}

    public void setTargetPosition(long arg0) {}

}
