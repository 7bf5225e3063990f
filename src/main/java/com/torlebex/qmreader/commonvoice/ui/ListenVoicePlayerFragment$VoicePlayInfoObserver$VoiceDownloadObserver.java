/*
 * Subscribes to the voice download request made by VoicePlayInfoObserver. It keeps the play info
 * that started the request. When the request emits true, it calls onVoiceReady on the outer
 * observer's fragment with that info.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.DefaultObserver;
import unnamed.PlayInfoEntity;

public class ListenVoicePlayerFragment$VoicePlayInfoObserver$VoiceDownloadObserver extends DefaultObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the info captured at subscribe time. It is used even if newer play info has arrived
     * since.
     */
    public final PlayInfoEntity playInfo;
    public final ListenVoicePlayerFragment$VoicePlayInfoObserver playInfoObserver;

    public ListenVoicePlayerFragment$VoicePlayInfoObserver$VoiceDownloadObserver(ListenVoicePlayerFragment$VoicePlayInfoObserver playInfoObserver, PlayInfoEntity playInfo) {
        this.playInfoObserver = playInfoObserver;
        this.playInfo = playInfo;
    }

    public void doOnNext(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 3120, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A false result does nothing, so onVoiceReady is not called for that request.
        if (bool) {
            ListenVoicePlayerFragment.onVoiceReady(this.playInfoObserver.fragment, this.playInfo);
        }
    }

    @Override // unnamed.DefaultObserver
    public void doOnNext(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3121, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        doOnNext((Boolean) obj);
    }
}
