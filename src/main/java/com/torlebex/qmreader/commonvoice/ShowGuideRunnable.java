/*
 * Fires 2000 ms after the guide starts. Unless the activity is finishing, it sends the guide-shown
 * tracking event on the wlb and SENSORS channels and stores the flag that stops onResumeGuide from
 * running the guide again.
 */
package com.torlebex.qmreader.commonvoice;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.EventTracker;
import unnamed.KeyValueStore;

public class ShowGuideRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CommonVoiceActivityV2 activity;
    public ShowGuideRunnable(final CommonVoiceActivityV2 act) {
        activity = act;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!activity.isFinishing()) {
            EventTracker.create("Listen_GeneralElement_Show").put("page", "lis-rec").put("position", "lisrecguide")
                    .setEventKey("lis-rec_lisrecguide_element_show").setChannels("wlb,SENSORS").send();
            KeyValueStore.getInstance().putBoolean("KEY_HAS_SHOW_OPEN_VOICE_RECOMMEND_BOOK_PAGE_GUIDE", true);
        }
    }
}
