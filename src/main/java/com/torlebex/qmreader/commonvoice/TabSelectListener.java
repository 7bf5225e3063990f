/*
 * Handles tab clicks only to end a running guide: it cancels and clears the animator and hides the
 * guide overlay. Page selection skipped visibility updates during the guide, so it then tells page
 * 0 it is visible if page 0 is current. When no guide is running, a click does nothing here.
 */
package com.torlebex.qmreader.commonvoice;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.commonvoice.ui.TabIndicatorView;

import java.util.List;

import unnamed.DataLoadable;

public class TabSelectListener implements TabIndicatorView.OnTabClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CommonVoiceActivityV2 activity;
    /**
     * The same list the adapter uses; index 0 is cast to DataLoadable.
     */
    public final List fragments;

    public TabSelectListener(final CommonVoiceActivityV2 act, final List list) {
        activity = act;
        fragments = list;
    }

    @Override
    public void onTabClick(View v, int position) {
        if (PatchProxy.proxy(new Object[]{v, position}, this, changeQuickRedirect, false, 2451, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (CommonVoiceActivityV2.getGuideAnimator(activity) != null) {
            CommonVoiceActivityV2.getGuideAnimator(activity).cancel();
            CommonVoiceActivityV2.setGuideAnimator(activity, null);
            CommonVoiceActivityV2.getRecommendGuideContainer(activity).setVisibility(View.GONE);

            if (CommonVoiceActivityV2.getViewPager(activity).getCurrentItem() == 0) {
                ((DataLoadable) fragments.get(0)).onVisibilityChanged(true);
            }
        }
    }
}
