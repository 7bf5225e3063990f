package com.dalsavel.reader.base.ui;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * The app module's screens (BaseProjectActivity's template), with the app's own switches.
 */
public abstract class BaseAppActivity extends BaseProjectActivity {
    /** Whether a push message may open its page over this screen. */
    public boolean isPushStartEnable() {
        return true;
    }
}
