/*
 * Sends caption paragraphs from a LiveData to the fragment's caption view. A non-empty list goes
 * through showCaptions. A null or empty list resets the caption view with a new empty list.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.CaptionParagraphEntry;

public class ListenVoicePlayerFragment$CaptionParagraphsObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$CaptionParagraphsObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handleCaptions(List<CaptionParagraphEntry> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3136, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is handled here as well, so showCaptions only ever receives a list with at
        // least one entry.
        if (list != null && !list.isEmpty()) {
            ListenVoicePlayerFragment.showCaptions(this.fragment, list);
        } else {
            // A fresh empty list is passed instead of null, so the caption view always receives a
            // list.
            ListenVoicePlayerFragment.getCaptionView(this.fragment).setCaptions(new ArrayList<>());
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3137, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleCaptions((List) obj);
    }
}
