package com.torlebex.qmreader.album.captions;

import android.app.Application;
import com.torlebex.qmreader.commonvoice.ui.fragment.CaptionsItemOffsetProvider;

import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;

public class AlbumCaptionsLayoutManager {
    public interface ItemHeightProvider {

    }

    public AlbumCaptionsLayoutManager(Application arg0, int arg1, boolean arg2, CaptionsItemOffsetProvider arg3) {
    }

    public int findFirstVisibleItemPosition() { return 0; }

    public int findLastVisibleItemPosition() { return 0; }

    public void startSmoothScroll(CaptionsLinearSmoothScroller arg0) {}

}
