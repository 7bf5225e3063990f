/*
 * Handles play info in voice mode. It clears the loading view, sets the voice load state, applies
 * the info, and stores status 1 and the info in the view model's play state. If the item's voice
 * is already downloaded, onVoiceReady runs at once. Otherwise the voice is requested, and a
 * VoiceDownloadObserver calls onVoiceReady when the request emits true. The method then updates
 * the selected voice and the panel, fills an empty book name, binds the host and calls
 * onPlayInfoLoaded.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmutil.TextUtil;

import org.geometerplus.android.util.UIUtil;

import unnamed.PlayInfoEntity;
import unnamed.PlayerItem;
import unnamed.VoiceManager;

public class ListenVoicePlayerFragment$VoicePlayInfoObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$VoicePlayInfoObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handlePlayInfo(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3122, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        UIUtil.removeLoadingView();
        ListenVoicePlayerFragment.setVoiceLoadState(this.fragment, 2);
        ListenVoicePlayerFragment.applyPlayInfo(this.fragment, playInfoEntity);
        // The status is set before the info on the same play state object.
        ListenVoicePlayerFragment.getViewModel(this.fragment).getPlayState().setStatus(1);
        ListenVoicePlayerFragment.getViewModel(this.fragment).getPlayState().setPlayInfo(playInfoEntity);
        PlayerItem playerItem = playInfoEntity.getPlayerItem();
        // The voice list is stored even when there is no player item.
        ListenVoicePlayerFragment.setVoiceInfoList(this.fragment, playInfoEntity.getVoiceInfoList());
        if (playerItem != null) {
            // A downloaded voice skips the request, so onVoiceReady runs before the steps below.
            if (VoiceManager.getInstance().isVoiceDownloaded(playerItem.getVoiceId())) {
                ListenVoicePlayerFragment.onVoiceReady(this.fragment, playInfoEntity);
            } else {
                // The second argument is the negation of isSilentRequest. The result arrives
                // through the subscriber, so onVoiceReady can run after the rest of this method
                // has finished.
                ListenVoicePlayerFragment.getViewModel(this.fragment).requestVoice(playerItem.getVoiceId(), !ListenVoicePlayerFragment.isSilentRequest(this.fragment), false).subscribe(new ListenVoicePlayerFragment$VoicePlayInfoObserver$VoiceDownloadObserver(this, playInfoEntity));
            }
            // The selected voice and the panel are updated at once, without waiting for the
            // download.
            ListenVoicePlayerFragment.updateSelectedVoice(this.fragment, playerItem.getVoiceType(), playerItem.getVoiceId());
            ListenVoicePlayerFragment.refreshVoicePanel(this.fragment, playInfoEntity);
        }
        // Fills the book name only when it is still empty, as in the book-tag observer.
        if (TextUtil.isEmpty(this.fragment.bookDetail.getText().toString()) && TextUtil.isNotEmpty(playInfoEntity.getBook().getBookName())) {
            this.fragment.bookDetail.setText(playInfoEntity.getBook().getBookName());
            this.fragment.bookDetail.setVisibility(View.VISIBLE);
        }
        // The host is bound after the fragment state is set, and onPlayInfoLoaded comes last.
        ListenVoicePlayerFragment.getPlayerHost(this.fragment).bindPlayInfo(playInfoEntity);
        ListenVoicePlayerFragment.onPlayInfoLoaded(this.fragment);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3123, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handlePlayInfo((PlayInfoEntity) obj);
    }
}
