/*
 * Posted by the activity after it builds the two-page pager. Unless the activity is already
 * finishing, it turns off tab clicks and horizontal paging, and enableTouchAfterLoad later turns
 * touch back on.
 */
package com.torlebex.qmreader.commonvoice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DisableTouchRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CommonVoiceActivityV2 activity;
    public DisableTouchRunnable(final CommonVoiceActivityV2 act) {
        activity = act;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2454, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!activity.isFinishing()) {
            CommonVoiceActivityV2.setTouchEnabledPublic(activity, false);
        }
    }
}
