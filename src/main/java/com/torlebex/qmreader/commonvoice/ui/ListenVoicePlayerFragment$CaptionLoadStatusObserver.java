/*
 * Relays each caption load status from a LiveData stream to the fragment's caption view. onChanged
 * casts the raw value and calls handleLoadStatus, which looks up the caption view through the
 * fragment's static accessor on every call instead of keeping it.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.voice.entity.VoiceCaptionLoadStatus;

/**
 * Passes caption load status to the caption view without filtering, null included. The caption
 * list arrives through a separate observer, so status and content update independently.
 */
public class ListenVoicePlayerFragment$CaptionLoadStatusObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$CaptionLoadStatusObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handleLoadStatus(VoiceCaptionLoadStatus voiceCaptionLoadStatus) {
        // When the PatchProxy result reports the call as supported, the method returns without
        // running its own body; onChanged keeps the same guard under its own id.
        if (PatchProxy.proxy(new Object[]{voiceCaptionLoadStatus}, this, changeQuickRedirect, false, 3200, new Class[]{VoiceCaptionLoadStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        ListenVoicePlayerFragment.getCaptionView(this.fragment).setLoadStatus(voiceCaptionLoadStatus);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3201, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleLoadStatus((VoiceCaptionLoadStatus) obj);
    }
}
